/*
 * Shows the email-verification screen: a message naming the address the confirmation went to, plus
 * buttons to resend it or to open an UpdateEmailDialog and change it. The view model comes from
 * the activity, so the dialog's updateEmail call and this fragment's observer share one instance
 * and one resultLiveData. Each result either leaves the dialog open with an error, or dismisses
 * it, refreshes the message and shows a snackbar naming the pending address.
 */
package com.ixnoto.viewer.emailverification

import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.EmailVerificationBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import app.ui.messages.Snackbars
import app.core.AppGlobals
import verification.EmailVerificationViewModel
import androidx.lifecycle.ViewModelProvider as ViewModelLookup

class EmailVerificationFragment : BaseViewBindingFragment<EmailVerificationBinding>() {
    /**
     * Kept so the result observer can put an error into the dialog opened from this fragment, or
     * dismiss it; it stays null until the update button is first pressed.
     */
    var updateEmailDialog: UpdateEmailDialog? = null
    lateinit var viewModel: EmailVerificationViewModel

    companion object {
        @JvmStatic
        fun newInstance(): EmailVerificationFragment {
            return EmailVerificationFragment()
        }
    }

    /**
     * Called again after a successful update, and because the shadow email is preferred, the
     * message then names the new address instead of the old account email.
     */
    fun showEmailMessage() {
        val currentUser = User.getCurrentUser()
        // Prefer the pending (shadow) email, then the account email, then a generic placeholder text
        val email: String = if (!currentUser?.shadowEmail.isNullOrBlank()) {
            currentUser?.shadowEmail!!
        } else if (!currentUser?.email.isNullOrBlank()) {
            currentUser?.email!!
        } else {
            AppGlobals.reportException(Throwable("Current user has no email"))
            getString(R.string.your_email)
        }
        val message = getString(R.string.we_sent_you_a_confirmation_to_your_email, email)
        val spannableString = SpannableString(message)
        // Bold the email address inside the message
        spannableString.setSpan(StyleSpan(1), message.indexOf(email), message.indexOf(email) + email.length, 18)
        binding.componentMessageView.setText(spannableString)
    }

    fun showShadowEmailSnackbar() {
        val currentUser = User.getCurrentUser()
        val string = getString(R.string.your_email_has_been_updated_to_x, currentUser?.shadowEmail)
        Snackbars.makeFromData(binding.root, Snackbars.textData(string), -1).show()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): EmailVerificationBinding {
        return EmailVerificationBinding.inflate(inflater, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel = ViewModelLookup(requireActivity()).get(EmailVerificationViewModel::class.java)
        // The message is filled before the observer is attached, so the screen shows an address
        // even before any result arrives.
        showEmailMessage()
        binding.componentResendEmailButton.setOnClickListener {
            viewModel.resendVerificationEmail()
        }
        binding.componentUpdateEmailButton.setOnClickListener {
            // Created without arguments, so the dialog keeps its default title and message and no
            // email is prefilled.
            val dialog = UpdateEmailDialog()
            updateEmailDialog = dialog
            dialog.show(childFragmentManager, null)
        }
        // On failure the dialog is left open with its error, and kept so a later success dismisses it.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { success ->
            if (!success) {
                binding.componentUpdateEmailButton.setBusy(false)
                updateEmailDialog?.showError(getString(R.string.profile_update_email_failure))
                return@observe
            }
            updateEmailDialog?.dismiss()
            binding.componentUpdateEmailButton.setBusy(false)
            showEmailMessage()
            showShadowEmailSnackbar()
        }
    }
}
