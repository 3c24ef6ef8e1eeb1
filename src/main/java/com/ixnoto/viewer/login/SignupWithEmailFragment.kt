/*
 * An email sign-up screen whose logic lives in helper classes that each hold this fragment. It
 * shares SignInViewModel with its activity, so the activity sees the same login and message
 * events. The button's click goes to ClickDispatcher kind 18, and the password field's editor
 * action goes to EditorActionListener kind 1. The two dialog fields are set by those helpers and
 * dismissed here when the view goes away.
 */
package com.ixnoto.viewer.login

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.foryou.listeners.ClickDispatcher
import app.login.DialogClickListener
import app.login.EditorActionListener
import app.login.SignInViewModel
import app.login.SignupEventObserver
import com.ixnoto.components.fragments.BaseViewBindingFragment
import databinding.FragmentSignupWithEmailBinding

/**
 * The email sign-up form (SignupFragment opens it for a result): the email and password are
 * checked, confirmed in a dialog and, after a reCAPTCHA, signed up and signed in; the screen then
 * closes with RESULT_OK.
 */
class SignupWithEmailFragment : BaseViewBindingFragment<FragmentSignupWithEmailBinding>() {

    lateinit var viewModel: SignInViewModel

    /** The progress of the sign-up, shown by SignupEventObserver. */
    var progressDialog: ProgressDialog? = null

    /** The confirmation of the email, shown by the sign-up button (ClickDispatcher kind 18). */
    var mAlertDialog: AlertDialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupWithEmailBinding {
        return FragmentSignupWithEmailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of the sign-in flow gets the same instance.
        viewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
        // Observed with the view's lifecycle, so the observers are removed with the view and not
        // added twice when it is recreated.
        viewModel.loginEvents.observe(viewLifecycleOwner, SignupEventObserver(this, 0))
        viewModel.messageEvents.observe(viewLifecycleOwner, SignupEventObserver(this, 1))
        binding.signUpBtn.setOnClickListener(ClickDispatcher(18, this))
        binding.password.setOnEditorActionListener(EditorActionListener(1, this))
    }

    /** Signs up with [email] and [password], after the reCAPTCHA (DialogClickListener kind 0). */
    fun emailAuth(email: String, password: String) {
        // Calls the dialog listener directly, as if its button had been pressed, with no dialog
        // (null) and button 0.
        DialogClickListener(this, email, password, 0).onClick(null, 0)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so no dialog outlives the window it was shown in.
        progressDialog?.dismiss()
        mAlertDialog?.dismiss()
        super.onDestroyView()
    }
}
