package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.viewer.home.HomeFragment
import tabs.Tab
import tabs.ViewPagerTabListener

/**
 * Forwards tab events to the home fragment (kind 0) or to the photos header fragment.
 */
class TabSelectedListener(
    val fragment: Fragment,
    pager: ViewPager,
    val kind: Int,
) : ViewPagerTabListener(0, pager) {
    override fun onTabSelected(tab: Tab) {
        when (kind) {
            // The cast fails at click time if kind 0 is paired with a fragment that is not a
            // HomeFragment, and other kinds need a PhotosHeaderFragment.
            0 -> (fragment as HomeFragment).onTabSelected()
            else -> (fragment as PhotosHeaderFragment).scrollCurrentTabToTop()
        }
    }
}
