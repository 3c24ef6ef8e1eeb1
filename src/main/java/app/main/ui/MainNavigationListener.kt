/*
 * Implements both bar listeners: selection maps a menu id to a pager tab index, and reselection
 * only notifies the current page.
 */
package app.main.ui

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.main.UploadSelectorBottomFragment

/**
 * The main screen's bottom navigation: an item shows its tab, the upload item opens the upload
 * options, and a tab that is selected again scrolls back to its top.
 */
class MainNavigationListener(private val activity: MainActivity) :
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The tab indices skip 2; any id not listed here, such as the upload item, takes the else
        // branch.
        val index = when (item.itemId) {
            R.id.action_home -> 0
            R.id.action_explore -> 1
            R.id.action_activity -> 3
            R.id.action_myprofile -> 4
            else -> {
                // Returning false keeps the bar's selection on the current tab, because the upload
                // sheet is not a tab.
                UploadSelectorBottomFragment.show(activity.supportFragmentManager, 0, 0)
                return false
            }
        }
        activity.mainPagerHelper.selectTab(index)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        activity.notifyCurrentFragment()
    }
}
