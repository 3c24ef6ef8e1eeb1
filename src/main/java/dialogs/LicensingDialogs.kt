/*
 * Shows a two-button licensing dialog whose title and message both switch on hasLicensing.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.ixnoto.viewer.R

/** The photo full screen's licensing dialog: about licensing a photo, or about its licensing. */
object LicensingDialogs {
    /**
     * Returns the shown dialog so the caller can dismiss it; the caller's listeners receive both
     * button clicks, and each click also closes the dialog.
     */
    @JvmStatic
    fun show(
        context: Context,
        hasLicensing: Boolean,
        onPositive: DialogInterface.OnClickListener,
        onNegative: DialogInterface.OnClickListener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(if (hasLicensing) R.string.focus_view_licensing_status else R.string.focus_view_licensing_offer)
        .setMessage(if (hasLicensing) R.string.focus_view_licensing_status_message else R.string.focus_view_licensing_offer_message)
        .setPositiveButton(R.string.ok, onPositive)
        .setNegativeButton(R.string.cancel, onNegative)
        .show()
}
