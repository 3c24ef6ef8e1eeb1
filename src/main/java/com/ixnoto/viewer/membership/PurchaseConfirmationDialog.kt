/*
 * Builds a confirmation dialog from the dialog_awesome_confirmation layout through
 * AlertDialogBuilder. newInstance puts a renew date string in the arguments under RENEW_DATE_KEY.
 * The caller sets listener; tapping the positive button dismisses the dialog and then calls
 * onUpdateUI.
 */
package com.ixnoto.viewer.membership

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.ixnoto.viewer.R
import dialogs.AlertDialogBuilder
import app.membership.PurchaseCallback

class PurchaseConfirmationDialog : DialogFragment() {

    companion object {
        const val RENEW_DATE_KEY = "PurchaseConfirmationDialog.KEY_RENEW_DATE"

        @JvmStatic
        fun newInstance(renewDate: String): PurchaseConfirmationDialog =
            PurchaseConfirmationDialog().apply { arguments = Bundle().apply { putString(RENEW_DATE_KEY, renewDate) } }
    }

    /**
     * A plain field, so after the framework recreates the fragment it is null until set again, and
     * the button then only dismisses.
     */
    var listener: PurchaseCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment is not attached to an activity.
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialogBuilder(activity, 0)

        // Inflated with no parent because the AlertDialog supplies the container through setView.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_awesome_confirmation, null)
        lateinit var positiveButton: MaterialButton
        positiveButton = view.findViewById(R.id.positive_button)
        val description = view.findViewById<TextView>(R.id.description)

        positiveButton.setOnClickListener {
            dismiss()
            listener?.onUpdateUI()
        }
        builder.setView(view)

        return builder.create()
    }
}
