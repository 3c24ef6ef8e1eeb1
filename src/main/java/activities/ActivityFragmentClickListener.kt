/*
 * Routes clicks on the activity fragment by type. Type 0 opens the upload selector, 1 hides the
 * empty state and refreshes the feed, and 2 hides the stats error and reloads the stats. Type 3
 * and every other type reload both the feed and the stats.
 */
package activities

import android.view.View
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.main.UploadSelectorBottomFragment as UploadSelectorLauncher

class ActivityFragmentClickListener(
    private val fragment: ActivityFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                UploadSelectorLauncher.show(fragment.childFragmentManager, 0, 6)
            }
            1 -> {
                fragment.binding.emptyStateView.setVisibility(View.GONE)
                fragment.viewModel.refresh()
            }
            2 -> {
                fragment.binding.statsErrorView.setVisibility(View.GONE)
                // Only the stats are reloaded here; the feed list is left as it is.
                fragment.viewModel.loadLastSevenDaysStats()
            }
            3 -> {
                fragment.viewModel.refresh()
                fragment.viewModel.loadLastSevenDaysStats()
            }
            else -> {
                fragment.viewModel.refresh()
                fragment.viewModel.loadLastSevenDaysStats()
            }
        }
    }
}
