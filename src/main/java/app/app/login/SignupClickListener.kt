package app.login

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.ixnoto.viewer.login.SignupFragment
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.google.android.gms.common.GoogleApiAvailability
import core.AppContextProvider
import app.gallery.detail.DialogClickListener
import m2.z_2
import app.ui.messages.Snackbars
import navigation.FragmentNavigator
import network.NetworkUtils

/**
 * action 0 starts the "public_profile" and "email" permission login, action 1 starts Google
 * sign-in, and any other value opens email signup. Every branch first requires the terms box to be
 * checked.
 */
class SignupClickListener(private val fragment: SignupFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = this.fragment
                if (fragment.validateTermsChecked()) {
                    if (!NetworkUtils.isConnected()) {
                        Snackbars.showNoConnection(fragment.requireActivity())
                    } else {
                        // awaitingSignIn is set before the external login starts, so the result
                        // that comes back can be recognised as expected.
                        fragment.viewModel.awaitingSignIn = true
                        z_2.b.c().b(fragment, listOf("public_profile", "email"))
                    }
                }
            }
            1 -> {
                val fragment = this.fragment
                if (fragment.validateTermsChecked()) {
                    if (!NetworkUtils.isConnected()) {
                        Snackbars.showNoConnection(fragment.requireActivity())
                    } else {
                        // Any nonzero availability code means Google services cannot be used, so a
                        // dialog is shown and a non-fatal report is recorded instead of starting
                        // sign-in.
                        if (GoogleApiAvailability.d.b(AppContextProvider.getContext(), com.google.android.gms.common.a_2.a) != 0) {
                            AlertDialog.Builder(fragment.requireContext()).setMessage(2131952511).setPositiveButton(
                                2131952843, DialogClickListener(9)).show()
                            // Record a non-fatal error report
                            val error = Throwable("NoGoogleServicesException")
                            val controller = Z6.d_2.a().a.f as d7.j_2
                            val thread = Thread.currentThread()
                            val currentTimeMillis = System.currentTimeMillis()
                            com.google.android.material.datepicker.h_2.l(
                                controller.e,
                                d7.h_2(controller, currentTimeMillis, error, thread)
                            )
                        } else {
                            fragment.viewModel.awaitingSignIn = true
                            // Request code 9001 has to match what the activity checks in its
                            // result handling, or the Google result is never processed.
                            fragment.activity?.startActivityForResult(fragment.viewModel.getSignInIntent(), 9001)
                        }

                    }
                }
            }
            else -> {
                val fragment = this.fragment
                if (fragment.validateTermsChecked()) {
                    FragmentNavigator.startForResult(
                        fragment.requireActivity(),
                        SignupWithEmailFragment::class.java,
                        Bundle(),
                        1
                    )
                }
            }
        }
    }
}
