/*
 * Builds the join screen. It fetches the activity-scoped SignInViewModel, wires the three sign-up
 * buttons and the terms checkbox to listeners, and makes the terms and privacy-policy wording
 * tappable in both the privacy statement and the checkbox label. validateTermsChecked reports
 * whether the terms were accepted and flags the checkbox when they were not. onActivityResult
 * forwards sign-in and SDK results to the view model, or closes the host activity on success.
 */
package com.ixnoto.viewer.login

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentSignupBinding
import app.licensing.LinkClickSpan
import app.login.CheckedChangeDispatcher
import app.login.ClickableLinkSpan
import app.login.PasswordLongClickListener
import app.login.ShowInfoDialogAction
import app.login.SignInViewModel
import app.login.SignupClickListener
import androidx.lifecycle.ViewModelProvider as ComponentProvider
import app.sdk.SdkState
import app.text.KeyNameMapper
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R

class SignupFragment : BaseViewBindingFragment<FragmentSignupBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(): SignupFragment {
            return SignupFragment()
        }
    }

    /**
     * The Activity-level view model.
     */
    lateinit var viewModel: SignInViewModel

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentSignupBinding {
        return FragmentSignupBinding.inflate(
            layoutInflater,
            container,
            false,
        )
    }

    /**
     * Returns true as soon as the box is checked. Otherwise it sets the agree-to-terms error on
     * the checkbox, shows the error text view and returns false; it never hides that error itself.
     */
    public fun validateTermsChecked(): Boolean {
        if (binding!!.termsCheckbox.isChecked) {
            return true
        }
        binding!!.termsCheckbox.error = getString(R.string.please_agree_to_our_terms)
        binding!!.termsErrorTextView.visibility = View.VISIBLE
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches are tried in order, so codes 9001 and 1 are handled before the SDK range check.
        // That check forwards codes from REQUEST_CODE_BASE up to REQUEST_CODE_BASE + 99.
        when {
            requestCode == 9001 -> {
                viewModel.handleSignInResult(data)
            }
            requestCode == 1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The cast requires the host to be LoginSignupActivity. The host then finishes
                    // with RESULT_OK and an empty Intent, matching what the activity does for the
                    // same code.
                    val activity = activity as LoginSignupActivity
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
            ((requestCode >= SdkState.REQUEST_CODE_BASE && requestCode < SdkState.REQUEST_CODE_BASE + 100)) -> {
                viewModel.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ComponentProvider(
            requireActivity()
        ).get(SignInViewModel::class.java)

        binding!!.facebookSignupButton.setOnClickListener(SignupClickListener(this, 0))
        binding!!.googleSignupButton.setOnClickListener(SignupClickListener(this, 1))
        binding!!.emailSignupButton.setOnClickListener(SignupClickListener(this, 2))
        binding!!.termsCheckbox.setOnCheckedChangeListener(CheckedChangeDispatcher(0, this))

        // Entries at the same position in the three arrays go together: first the terms label with
        // its bold style and link, then the privacy-policy label.
        KeyNameMapper.applySpans(
            binding!!.privacyStatementTextView,
            resources.getString(R.string.terms_policy),
            arrayOf(
                resources.getString(R.string.terms),
                resources.getString(R.string.privacy_policy)
            ),
            arrayOf<Any>(StyleSpan(Typeface.BOLD), StyleSpan(Typeface.BOLD)),
            arrayOf<ClickableSpan>(
                ClickableLinkSpan(
                    requireContext(),
                    R.string.terms
                ),
                ClickableLinkSpan(
                    requireContext(),
                    R.string.privacy_policy
                )
            )
        )

        binding!!.termsCheckbox.setOnLongClickListener(PasswordLongClickListener())

        // The checkbox label is rebuilt as a SpannableString so its two labels can carry click
        // spans, each built with a ShowInfoDialogAction.
        val builder = SpannableString(binding!!.termsCheckbox.text.toString())
        val privacyPolicySpan: ClickableSpan = LinkClickSpan(
            2,
            ShowInfoDialogAction(this, 0)
        )
        val termsOfServiceSpan: ClickableSpan = LinkClickSpan(
            2,
            ShowInfoDialogAction(this, 1)
        )
        val privacyPolicyLabel = getString(R.string.privacy_policy)
        val termsOfServiceLabel = getString(R.string.terms)
        val termsOfServiceIndex = builder.toString().indexOf(termsOfServiceLabel)
        val privacyPolicyIndex = builder.toString().indexOf(privacyPolicyLabel)
        builder.setSpan(
            privacyPolicySpan,
            privacyPolicyIndex,
            privacyPolicyIndex + privacyPolicyLabel.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.setSpan(
            termsOfServiceSpan,
            termsOfServiceIndex,
            termsOfServiceIndex + termsOfServiceLabel.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding!!.termsCheckbox.setText(builder)
        // ClickableSpans in a TextView only receive taps when it uses LinkMovementMethod.
        binding!!.termsCheckbox.movementMethod = LinkMovementMethod.getInstance()
    }
}
