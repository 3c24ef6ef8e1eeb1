/*
 * A dialog button listener for the photo full screen that picks its behavior by kind.
 */
package app.focusview

import android.content.DialogInterface
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The buttons of the photo full screen's dialogs; [kind] 0 is the confirmation with the photo's name
 * that FocusViewObserver kind 2 shows before the licensing dialog: going on opens that dialog.
 */
class FocusViewClickHandler(private val activity: FocusViewActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the positive button of kind 0 acts here. The other buttons, and every other kind,
        // do nothing in this listener.
        if (kind == 0 && which == DialogInterface.BUTTON_POSITIVE) activity.showLicensingDialog()
    }
}
