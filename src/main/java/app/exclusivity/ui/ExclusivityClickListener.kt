/*
 * Handles the exclusivity screen's buttons by mode: mode 0 goes back through the host activity,
 * and any other mode submits.
 */
package app.exclusivity.ui

import analytics.AnalyticsTracker
import android.view.View
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment

class ExclusivityClickListener(private val fragment: ExclusivityFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            else -> {
                // Submitting sets sendSubmissions, logs the event under the screen name (empty if
                // there is none), then batch-uploads user info for the licensed photo ids.
                fragment.sendSubmissions = true
                AnalyticsTracker.track(
                    fragment.screen?.name.orEmpty(),
                    "SubmitForLicensing",
                    fragment.getEventParams(),
                    null,
                    fragment.getEventExtras()
                )
                fragment.uploadViewModel.batchUploadUserInfos(fragment.getLicensedPhotoIds())
            }
        }
    }
}
