/*
 * Collects a new email address in a dialog and hands it to the activity-scoped
 * EmailVerificationViewModel; the dialog itself never sees the outcome. The hosting fragment
 * observes the result and then either calls showError or dismisses the dialog. All view references
 * are bound in onCreateDialog, so every other method relies on that having run first. Arguments
 * built by createArgs decide whether the alternate texts and a prefilled account email are shown.
 */
package com.ixnoto.viewer.emailverification

import android.app.Dialog
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dialogs.AlertDialogBuilder
import verification.EmailVerificationViewModel
import androidx.lifecycle.ViewModelProvider as ViewModelLookup
import com.ixnoto.utils.rx.MultiTextWatcher

class UpdateEmailDialog : DialogFragment() {
    lateinit var cancelButton: MaterialButton
    var dismissCallback: ((Any?) -> Unit)? = null
    lateinit var emailEditText: TextInputEditText
    lateinit var emailInputLayout: TextInputLayout
    lateinit var messageTextView: TextView
    lateinit var okButton: ProgressButton
    lateinit var titleTextView: TextView

    /**
     * Clears the busy state set by the OK button and shows the message under the input field; it
     * touches lateinit views, so it may only be called after onCreateDialog has run.
     */
    fun showError(message: String) {
        okButton.setBusy(false)
        emailInputLayout.setError(message)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val dialogBuilder = AlertDialogBuilder(activity, 0)
        val view = requireActivity().layoutInflater.inflate(R.layout.x_component_update_email_dialog, null)
        titleTextView = view.findViewById(R.id.dialog_title)
        messageTextView = view.findViewById(R.id.dialog_message)
        emailInputLayout = view.findViewById(R.id.email_text_input_layout)
        emailEditText = view.findViewById(R.id.email_edit_text)
        cancelButton = view.findViewById(R.id.cancel_button)
        okButton = view.findViewById(R.id.ok_button)
        // A missing argument bundle or missing key counts as false, leaving the layout's own texts
        // and an empty field.
        if (arguments?.getBoolean(updateDisplayTextKey) ?: false) {
            titleTextView.setText(getString(R.string.verify_email_enter_correct_email))
            messageTextView.setText(getString(R.string.enter_your_correct_email_in_order_to_receive_a_confirmation_link))
            emailEditText.setHint(getString(R.string.enter_new_email))
            val currentUser = User.getCurrentUser()
            val email = currentUser?.email
            if (email != null && email.length > 0) {
                emailEditText.setText(email)
                // Places the cursor after the prefilled address, so typing continues at its end.
                emailEditText.setSelection(email.length)
            }
        }
        cancelButton.setOnClickListener {
            dismiss()
        }
        okButton.setOnClickListener {
            // The button stays busy until showError resets it or the dialog is dismissed.
            okButton.setBusy(true)
            // The activity's view model, which the hosting fragment observes for the result.
            val emailVerificationViewModel = ViewModelLookup(requireActivity()).get(EmailVerificationViewModel::class.java)
            emailVerificationViewModel.updateEmail(emailEditText.text.toString())
        }
        emailEditText.setOnEditorActionListener { _, actionId, _ ->
            // Only the "done" IME action submits the dialog
            if (actionId != 6) {
                return@setOnEditorActionListener false
            }
            // The keyboard is hidden on "done" even when the field is disabled, and the event is
            // consumed in both cases.
            val inputMethodManager = requireContext().getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(emailEditText.windowToken, 0)
            if (emailEditText.isEnabled) {
                okButton.callOnClick()
            }
            true
        }
        emailEditText.addTextChangedListener(MultiTextWatcher(7, this))
        dialogBuilder.setView(view)
        return dialogBuilder.create()
    }

    companion object {
        /**
         * Prefixed with the class's simple name, so the key becomes
         * "UpdateEmailDialog.KEY_UPDATE_DISPLAY_TEXT".
         */
        val updateDisplayTextKey = UpdateEmailDialog::class.java.simpleName + ".KEY_UPDATE_DISPLAY_TEXT"

        /**
         * The default of false gives the same texts as showing the dialog with no arguments at
         * all.
         */
        internal fun createArgs(updateDisplayText: Boolean = false): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(updateDisplayTextKey, updateDisplayText)
            return bundle
        }
    }
}
