/*
 * Closes the dialog whose negative button was pressed, whatever its kind.
 */
package dialogs

import android.content.DialogInterface

/** The negative button of a dialog ([kind] tells the dialogs apart): it closes the dialog. */
class NegativeButtonListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
