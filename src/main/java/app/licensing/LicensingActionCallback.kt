/*
 * Runs one of two follow-up actions on the licensing status screen and can be used either as a
 * plain callback or as a click listener. Kind 0 shows the upload-error snackbar, and any other
 * kind finishes the hosting activity.
 */
package app.licensing

import android.view.View
import app.binding.FragmentLicensingStatusBinding
import app.ui.messages.Snackbars
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

class LicensingActionCallback(
    val fragment: LicensingStatusFragment,
    val kind: Int
) : Function0<Unit>, View.OnClickListener {

    /**
     * A click takes the same path as a direct invoke call.
     */
    override fun onClick(view: View) = invoke()

    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val snackbar = Snackbars.showWithIcon(
                    (fragment.binding as FragmentLicensingStatusBinding).snackbarLayout,
                    fragment.getString(R.string.file_upload_error)
                )
                // The snackbar is kept on the fragment so that a later retry click can dismiss it
                // before syncing again.
                fragment.permissionBottomSheet = snackbar
                snackbar.show()
            }
            else -> {
                fragment.requireActivity().finish()
            }
        }
    }
}
