/*
 * Builds the sign-in screen. It fetches the activity-scoped SignInViewModel, wires each sign-in
 * control to a listener tagged with a small integer, and observes the view model's login events.
 * It also styles the terms and privacy-policy wording in the privacy statement as bold links.
 * onActivityResult routes results to that same view model, so it depends on onViewCreated having
 * assigned viewModel first.
 */
package com.ixnoto.viewer.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentLoginBinding
import app.foryou.listeners.ScreenCallback
import app.gallery.FunctionObserver
import app.login.ApiSwitchTapListener
import app.login.ClickableLinkSpan
import app.login.EditorActionListener
import app.login.LoginClickListener
import app.login.SignInViewModel
import androidx.lifecycle.ViewModelProvider as ComponentProvider
import app.sdk.SdkState
import app.text.KeyNameMapper
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R

class LoginFragment : BaseViewBindingFragment<FragmentLoginBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * The Activity-level view model.
     */
    lateinit var viewModel: SignInViewModel

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Only two kinds of result are routed, and any other request code is ignored. The SDK range is
     * half-open: if REQUEST_CODE_BASE is B, codes B through B+99 go to viewModel.onActivityResult
     * and B+100 does not.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == 9002 -> {
                viewModel.handleSignInResult(data)
            }
            ((requestCode >= SdkState.REQUEST_CODE_BASE && requestCode < SdkState.REQUEST_CODE_BASE + 100)) -> {
                viewModel.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, not the fragment, so this screen shares one
        // SignInViewModel instance with its host activity and with sibling fragments.
        viewModel = ComponentProvider(
            requireActivity()
        ).get(SignInViewModel::class.java)

        // The observer is tied to viewLifecycleOwner, so it follows the view's lifetime rather
        // than the fragment's.
        viewModel.loginEvents.observe(viewLifecycleOwner, FunctionObserver(ScreenCallback(7, this)))

        binding!!.facebookLoginButton.setOnClickListener(LoginClickListener(this, 3))
        binding!!.googleLoginButton.setOnClickListener(LoginClickListener(this, 2))
        binding!!.emailEditText.setOnEditorActionListener(EditorActionListener(0, this))
        binding!!.googleLoginButton.isEnabled = true
        binding!!.emailButton.setOnClickListener(LoginClickListener(this, 1))
        binding!!.forgotPasswordButton.setOnClickListener(LoginClickListener(this, 0))
        // The three arrays are parallel: entry 0 of each belongs to the terms label and entry 1 to
        // the privacy-policy label. Reordering one array without the others mismatches the styles
        // and links.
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

        binding!!.apiSwitchButton.setOnClickListener(ApiSwitchTapListener(this))
    }
}
