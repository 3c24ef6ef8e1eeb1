/*
 * Turns a file row's retry action into showRetryPopup on the LicensingStatusFragment reached
 * through the feedback view's presenter.
 */
package app.licensing

import android.view.View
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

class RetryPopupCallback(
    private val licensingFeedbackView: LicensingFeedbackView,
    private val type: Int
) : Function2<View, LicensingReleaseFile, Unit> {
    /**
     * The tapped view is passed on with the file; both types make the same call, and the cast
     * throws for any other kind of fragment.
     */
    override fun invoke(view: View, licensingReleaseFile: LicensingReleaseFile) {
        when (type) {
            0 -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .showRetryPopup(view, licensingReleaseFile)
            else -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .showRetryPopup(view, licensingReleaseFile)
        }
    }
}
