/*
 * Turns taps on the stats screen's buttons into fragment actions, chosen by the click type fixed
 * at construction. Types 0 to 2 open the upload selector, 3 starts an activity, 4 goes back, and
 * any other value opens the membership upgrade screen.
 */
package app.stats

import android.content.Intent
import android.view.View
import app.intents.ActivityIntentFactory
import com.ixnoto.viewer.stats.StatsFragment
import app.util.ScreenHelpers

class StatsClickListener(
    private val fragment: StatsFragment,
    private val clickType: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            when(clickType) {
                0 -> showUploadSelector()
                1 -> showUploadSelector()
                2 -> showUploadSelector()
                3 -> {
                    val intent = ActivityIntentFactory.createIntent(1, requireContext(), null)
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                    // activity, clearing the activities above it, instead of stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    requireActivity().startActivity(intent)
                }
                // When the fragment is detached, activity is null and the tap does nothing.
                4 -> activity?.onBackPressed()
                else -> {
                    ScreenHelpers.openUpgradeMembership(requireContext())
                }
            }
        }
    }
}
