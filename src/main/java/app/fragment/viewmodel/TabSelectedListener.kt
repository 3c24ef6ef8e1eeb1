package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.scroll.ScrollToTop
import com.ixnoto.viewer.home.HomeFragment
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.ViewPagerOnTabSelectedListener

/**
 * Forwards tab events to the home fragment (kind 0) or to the photos header fragment.
 */
class TabSelectedListener(
    val fragment: Fragment,
    pager: ViewPager,
    val kind: Int = 1,
) : ViewPagerOnTabSelectedListener(pager) {
    override fun onTabSelected(tab: Tab) {
        when (kind) {
            // The cast fails at click time if kind 0 is paired with a fragment that is not a
            // HomeFragment, and other kinds need a PhotosHeaderFragment.
            0 -> (fragment as HomeFragment).onTabSelected()
            else -> (fragment as ScrollToTop).scrollToTop()
        }
    }
}
