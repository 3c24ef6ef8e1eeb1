/*
 * Closes the licensing status dialog on whichever button is pressed, and a click does nothing
 * else.
 */
package actions

import android.content.DialogInterface

/**
 * A dialog button of the licensing status screen ([kind] 4: the release rejection info, 5: the
 * too-small re-upload photo): it closes the dialog.
 */
class DialogButtonListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
