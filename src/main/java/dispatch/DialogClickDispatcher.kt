/*
 * Dismisses the dialog on any button, whatever the kind or the button index.
 */
package dispatch

import android.content.DialogInterface

/** A dialog button by [kind]; kind 18 is a Cancel button: it only closes the dialog. */
class DialogClickDispatcher(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null dialog is skipped by the safe call.
        dialog?.dismiss()
    }
}
