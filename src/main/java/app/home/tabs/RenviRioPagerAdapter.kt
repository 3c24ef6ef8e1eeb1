/*
 * Supplies a two-page ViewPager of liked content, with the all-liked page at position 0 and the
 * most-liked page at 1. Each fragment is created fresh in getItem and titled from titleResIds at
 * the same index. Attached fragments are tracked in the fragments array between instantiateItem
 * and destroyItem, so getCachedFragment can hand one back, or null while its page is not attached.
 */
package app.home.tabs

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixnoto.viewer.R
import com.ixnoto.viewer.renvirio.AllLikedFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment

class RenviRioPagerAdapter(
    @JvmField val context: Context,
    fm: FragmentManager,
) : FragmentStatePagerAdapter(fm) {

    @JvmField
    val fragments: Array<Fragment?> =
        arrayOfNulls(NUM_FRAGMENTS)

    override fun getItem(
        position: Int,
    ): Fragment = when (position) {
        POSITION_ALL_LIKED -> {
            AllLikedFragment()
        }
        POSITION_MOST_LIKED -> {
            MostLikedFragment()
        }
        else -> throw IllegalStateException(
            "Position $position is not valid!",
        )
    }

    override fun getCount(): Int =
        NUM_FRAGMENTS

    override fun getPageTitle(
        position: Int,
    ): CharSequence = context.resources.getString(
        titleResIds[position],
    )

    /**
     * Records the attached fragment so getCachedFragment can reach it; the slot is reset to null
     * in destroyItem.
     */
    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val fragment = super.instantiateItem(
            container,
            position,
        ) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any,
    ) {
        super.destroyItem(
            container,
            position,
            obj,
        )
        fragments[position] = null
    }

    /**
     * Positions from NUM_FRAGMENTS upward throw instead of indexing past the end of the array.
     */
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
        const val POSITION_ALL_LIKED = 0
        const val POSITION_MOST_LIKED = 1
        private const val NUM_FRAGMENTS = 2

        /**
         * The order must follow the POSITION constants, since getPageTitle indexes this array by
         * page position.
         */
        @JvmField
        val titleResIds = intArrayOf(
            R.string.liked_photos,
            R.string.most_liked,
        )
    }
}
