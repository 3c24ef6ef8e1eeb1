/*
 * A button press on the licensing dialog. Kind 0 clicks the details bar as if the user had tapped
 * it, then closes the dialog; any other kind only closes it.
 */
package focusview

import android.content.DialogInterface
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The buttons of the photo full screen's licensing dialog: kind 0 opens the photo's licensing
 * (its details sheet, request 1321 reloads the photo), kind 1 closes the dialog.
 */
class LicensingDialogCallback(private val activity: FocusViewActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 0) {
            activity.binding.controls.creatorAndPhotoDetailsBar.root.performClick()
        }
        // The dialog is dismissed for every kind, after any click, and a null dialog is skipped.
        dialog?.dismiss()
    }
}
