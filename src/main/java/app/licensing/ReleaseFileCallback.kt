/*
 * Turns a file row's remove action into a call on the LicensingStatusFragment reached through the
 * feedback view's presenter.
 */
package app.licensing

import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

class ReleaseFileCallback(
    private val licensingFeedbackView: LicensingFeedbackView,
    private val type: Int
) : Function1<LicensingReleaseFile, Unit> {
    override fun invoke(licensingReleaseFile: LicensingReleaseFile) {
        // Both types open the same remove-file dialog for the given file, and the cast throws for
        // any other kind of fragment.
        when (type) {
            0 -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .showRemoveFileDialog(licensingReleaseFile)
            else -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .showRemoveFileDialog(licensingReleaseFile)
        }
    }
}
