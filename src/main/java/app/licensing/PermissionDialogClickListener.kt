/*
 * Handles the buttons of LicensingGetPermissionDialogFragment, each instance bound by its type to
 * one action: sending an SMS, sharing or copying the permission link, or closing the dialog.
 */
package app.licensing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.ixnoto.viewer.licensing.tracking.LicensingGetPermissionDialogFragment
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

// type 0 sends an SMS, 1 shares the link, 2 copies the link, any other type dismisses the dialog
class PermissionDialogClickListener(
    private val licensingGetPermissionDialogFragment: LicensingGetPermissionDialogFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> licensingGetPermissionDialogFragment.sendSms()
            1 -> {
                // The share sheet carries a subject and a text built from a format string
                // resource, with permissionLink as its argument.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    licensingGetPermissionDialogFragment.getString(2131952469)
                )
                val message = licensingGetPermissionDialogFragment.getString(2131952468)
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(message, licensingGetPermissionDialogFragment.permissionLink)
                )
                // Nothing starts when the fragment's activity is null, and the dialog stays open
                // after sharing.
                licensingGetPermissionDialogFragment.activity?.startActivityForResult(intent, 2125)
            }
            2 -> {
                val clipboardManager = licensingGetPermissionDialogFragment.activity
                    ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val permissionLink = licensingGetPermissionDialogFragment.permissionLink
                // The link serves as both the clip label and its text.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(permissionLink, permissionLink))
                (licensingGetPermissionDialogFragment.parentFragment as? LicensingStatusFragment)
                    ?.showMessage(2131952461, 2)
                licensingGetPermissionDialogFragment.dismiss()
            }
            else -> licensingGetPermissionDialogFragment.dismiss()
        }
    }
}
