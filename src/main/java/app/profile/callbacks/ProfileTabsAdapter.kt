/*
 * Supplies the profile pager's tab fragments from the given tab list, building a photos, galleries
 * or stories fragment for the user id by tab name. It also records each fragment the pager
 * instantiates in a position-indexed array and clears that slot on destroy, so getTabFragment can
 * hand the currently live fragment to callers.
 */
package app.profile.callbacks

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import analytics.FeedSource
import app.stories.PhotoStoriesFactory
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.TabEnum
import com.ixnoto.core.models.Tab
import com.ixnoto.viewer.explore.indexpage.GalleriesFragment
import com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment

class ProfileTabsAdapter(
    fm: FragmentManager, val userId: Int,
    val ownProfile: Boolean, val tabs: List<Tab>
) : FragmentStatePagerAdapter(fm) {
    // Fragments currently instantiated by the pager, by position.
    val tabFragments = arrayOfNulls<ScrollableFragment>(tabs.size)

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        // Any tab name other than PHOTOS, GALLERIES or STORIES makes getItem throw
        // IllegalArgumentException when that page is requested.
        return when (tab.name) {
            TabEnum.PHOTOS -> {
                // Own profiles list photos of every privacy with a compact display and the
                // licensing flag; other profiles list only PROFILE photos.
                val photoPrivacies: PhotoPrivacy = if (ownProfile) {
                    PhotoPrivacy.ALL
                } else {
                    PhotoPrivacy.PROFILE
                }

                PhotosFragmentV2.newInstance(
                    userId, photoPrivacies, ownProfile, false
                ).apply {
                    if (ownProfile) {
                        displayCompact = true
                        // If newInstance left arguments null, the licensing flag is not set.
                        arguments?.putBoolean(ListFragment.ARG_SHOW_LICENSING, true)
                    }
                }
            }
            TabEnum.GALLERIES -> {
                val args = bundleOf(
                    GalleriesFragment.ARG_USER_ID to userId,
                    GalleriesFragment.ARG_MODE to GalleriesFragment.MODE_USER,
                    ListFragment.REFRESH_ENABLED_ARG to false
                )
                GalleriesFragment.newInstance(args)
            }
            TabEnum.STORIES ->
                PhotoStoriesFactory.createFragment(
                    PhotoStoriesFactory.createArguments(
                        userId,
                        PhotoStoriesFragment.categoryProfile,
                        FeedSource.Profile
                    )
                )
            else ->
                throw IllegalArgumentException("Invalid Tab " + tab.name)
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The super call may return a fragment restored from saved state instead of calling
        // getItem; the cast requires every tab to be a ScrollableFragment.
        val fragment = super.instantiateItem(container, position) as ScrollableFragment
        tabFragments[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        tabFragments[position] = null
    }

    fun getTabFragment(position: Int): ScrollableFragment? {
        // A position at or beyond the tab count fails require with IllegalArgumentException; a
        // valid position returns null until its page is instantiated or after it is destroyed.
        require(position < tabs.size) { "There is no tab fragment at position: $position" }
        return tabFragments[position]
    }
}
