/*
 * Closes a dialog on a button click, choosing cancel, dismiss or nothing by the actionId fixed at
 * construction; the clicked button index is ignored.
 */
package app.gallery.detail

import android.content.DialogInterface

class DialogClickListener(val actionId: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only ids 5 and 8 accept a null dialog; cancel (ids 1, 3) also runs the dialog's cancel
        // listener, unlike dismiss.
        when (actionId) {
            0 -> Unit
            1 -> dialog!!.cancel()
            2 -> dialog!!.dismiss()
            3 -> dialog!!.cancel()
            4 -> Unit
            5 -> dialog?.dismiss()
            6 -> dialog!!.dismiss()
            7 -> Unit
            8 -> dialog?.dismiss()
            9 -> dialog!!.dismiss()
            10 -> dialog!!.dismiss()
            11 -> dialog!!.dismiss()
            12 -> dialog!!.dismiss()
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> dialog!!.dismiss()
            17 -> dialog!!.dismiss()
            else -> dialog!!.dismiss()
        }
    }

    private fun handleDialogAction(dialog: DialogInterface?, which: Int) {

    }
}
