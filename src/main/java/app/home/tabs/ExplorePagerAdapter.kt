/*
 * Supplies a ViewPager with four liked-content pages, creating each page's fragment on demand in
 * getItem and titling it from titleResIds at the same position index. FragmentStatePagerAdapter
 * may destroy pages and later restore them, so instantiateItem and destroyItem keep the fragments
 * array in step with what is attached. getCachedFragment reads that array and gives null for a
 * page that is not attached at the time. The POSITION constants, the branches of getItem and the
 * order of titleResIds must agree, so adding a page means updating all three along with
 * NUM_FRAGMENTS.
 */
package app.home.tabs

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.os.bundleOf
import app.stories.PhotoStoriesFactory
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.indexpage.GalleriesFragment
import com.ixnoto.viewer.explore.indexpage.MoodGalleriesFragment
import com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment
import com.ixnoto.viewer.renvirio.RenviRioFragment

class ExplorePagerAdapter(
    @JvmField val context: Context,
    fm: FragmentManager,
) : FragmentStatePagerAdapter(fm) {

    @JvmField
    val fragments: Array<Fragment?> =
        arrayOfNulls(NUM_FRAGMENTS)

    override fun getItem(
        position: Int,
    ): Fragment = when (position) {
        // The category is written under both the literal "category" key and
        // GalleriesFragment.KEY_CATEGORY, so the fragment finds it under either key.
        POSITION_GALLERIES -> {
            val category =
                GalleriesFragment.CATEGORY_LIKED
            val arguments =
                bundleOf("category" to category)
            arguments.putString(
                GalleriesFragment.KEY_CATEGORY,
                category,
            )
            GalleriesFragment.newInstance(
                arguments,
            )
        }
        // Uses the same double-keyed bundle as the galleries page, but sets it as arguments
        // directly on a new MoodGalleriesFragment instead of going through a factory.
        POSITION_MOOD_GALLERIES -> {
            val category =
                MoodGalleriesFragment.CATEGORY_LIKED
            val arguments =
                bundleOf("category" to category)
            arguments.putString(
                MoodGalleriesFragment.KEY_CATEGORY,
                category,
            )
            MoodGalleriesFragment().apply {
                this.arguments =
                    arguments
            }
        }
        POSITION_LIKED_PHOTOS -> {
            RenviRioFragment()
        }
        POSITION_PHOTO_STORIES -> {
            PhotoStoriesFactory.createFragment(
                PhotoStoriesFactory.createArguments(
                    -1,
                    PhotoStoriesFragment.categoryLiked,
                    null,
                ),
            )
        }
        else -> throw IllegalStateException(
            "Position $position is not valid!",
        )
    }

    override fun getCount() =
        NUM_FRAGMENTS

    override fun getPageTitle(
        position: Int,
    ): CharSequence {
        val titleResId =
            titleResIds[position]
        return context.resources.getString(
            titleResId,
        )
    }

    /**
     * super may hand back a fragment restored from saved state rather than one from getItem, so
     * recording it here lets getCachedFragment reach restored pages too.
     */
    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val fragment =
            super.instantiateItem(
                container,
                position,
            ) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any,
    ) {
        super.destroyItem(
            container,
            position,
            `object`,
        )
        // Clearing the slot keeps getCachedFragment from returning a fragment that is no longer
        // attached.
        fragments[position] = null
    }

    fun getCachedFragment(
        position: Int,
    ) = if (position < NUM_FRAGMENTS) {
        fragments[position]
    } else {
        throw IllegalArgumentException(
            "There is no fragment at position: $position",
        )
    }

    companion object {
        const val POSITION_GALLERIES = 0
        const val POSITION_MOOD_GALLERIES = 1
        const val POSITION_LIKED_PHOTOS = 2
        const val POSITION_PHOTO_STORIES = 3
        /**
         * Gives both getCount and the size of the fragments array, so titleResIds must hold
         * exactly this many entries.
         */
        private const val NUM_FRAGMENTS = 4

        @JvmField
        val titleResIds = intArrayOf(
            R.string.title_galleries_liked,
            R.string.title_mood_galleries_liked,
            R.string.title_liked_photos,
            R.string.title_photo_stories_liked,
        )
    }
}
