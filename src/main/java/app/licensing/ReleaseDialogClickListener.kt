/*
 * Forwards a tap on a release row's icon to the LicensingStatusFragment held by the TypedDelegate,
 * opening a dialog for the row's current release.
 */
package app.licensing

import android.view.View
import app.wrapper.TypedDelegate
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

// type 0 opens the get-permission dialog, any other type the reject info dialog
class ReleaseDialogClickListener(
    private val delegate: TypedDelegate?,
    private val licensingReleaseItemView: LicensingReleaseItemView,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // A null delegate makes the tap do nothing; the release is read at tap time, so the
            // dialog gets the one last bound.
            0 -> if (delegate != null) {
                (delegate.delegate as LicensingStatusFragment).showGetPermissionDialogFragment(
                    licensingReleaseItemView.licensingRelease
                )
            }
            else -> if (delegate != null) {
                (delegate.delegate as LicensingStatusFragment).showRejectInfoDialog(
                    licensingReleaseItemView.licensingRelease
                )
            }
        }
    }
}
