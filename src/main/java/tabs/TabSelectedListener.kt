/*
 * Turns a tab selection on the stats screen into a new stats window. The window goes into the view
 * model and the three chart sections, and then the stats reload.
 */
package tabs

import com.google.android.material.tabs.TabLayout
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.viewer.stats.StatsFragment

/**
 * The stats screen's window tabs ([kind] 1): the tabs stand in the order of [StatsWindow] (7 days
 * to a year); selecting one gives the window to the view model and the chart sections and loads
 * the stats again.
 */
class TabSelectedListener(@JvmField val kind: Int, private val fragment: StatsFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position indexes StatsWindow.entries directly, so the tabs must be added in the
        // enum's order: position 0 takes the first entry.
        val window = StatsWindow.entries[tab.position]
        fragment.viewModel.statsWindow = window
        fragment.binding.statsActivityEngagement.setStatsWindow(window)
        fragment.binding.statsActivitySource.setStatsWindow(window)
        fragment.binding.statsActivityFollowers.setStatsWindow(window)
        // Refresh runs last so that the reload reads the window just set.
        fragment.viewModel.refresh()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
