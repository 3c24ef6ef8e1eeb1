/*
 * Handles the signup screen's sign-up buttons, picked by action: 0 starts a Facebook login, 1 a
 * Google sign-in, and any other value opens the email signup screen. Every path first needs
 * validateTermsChecked to pass. The Facebook and Google paths also need a network connection and
 * show the no-connection snackbar without it. Before handing off to Facebook or Google, the shared
 * view model's awaitingSignIn flag is set to mark a sign-in result as pending.
 */
package app.login

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.ixnoto.viewer.login.SignupFragment
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.facebook.login.LoginManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.AppGlobals as AppContextProvider
import app.gallery.detail.DialogClickListener
import app.ui.messages.Snackbars
import app.utils.parcel.ParcelUtils as NetworkUtils
import navigation.ActivityNavigator as FragmentNavigator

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
                        fragment.viewModel.awaitingSignIn = true
                        // The fragment is passed as the host, and the public_profile and email
                        // permissions are requested.
                        LoginManager.getInstance().logIn(fragment, listOf("public_profile", "email"))
                    }
                }
            }
            1 -> {
                val fragment = this.fragment
                if (fragment.validateTermsChecked()) {
                    if (!NetworkUtils.isConnected()) {
                        Snackbars.showNoConnection(fragment.requireActivity())
                    } else {
                        // Any result other than 0 (ConnectionResult.SUCCESS) means Play services
                        // are missing or unusable. The user then gets a dialog and a non-fatal
                        // report instead of a sign-in.
                        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextProvider.getContext()) != 0) {
                            AlertDialog.Builder(fragment.requireContext()).setMessage(2131952511).setPositiveButton(
                                2131952843, DialogClickListener(9)).show()
                            // Record a non-fatal error report
                            val error = Throwable("NoGoogleServicesException")
                            FirebaseCrashlytics.getInstance().recordException(error)
                        } else {
                            fragment.viewModel.awaitingSignIn = true
                            // getSignInIntent creates and connects the Google client on first use.
                            // The intent is started from the activity, so the result, with request
                            // code 9001, arrives at the activity's onActivityResult rather than
                            // the fragment's.
                            fragment.activity?.startActivityForResult(fragment.viewModel.getSignInIntent(), 9001)
                        }

                    }
                }
            }
            else -> {
                val fragment = this.fragment
                if (fragment.validateTermsChecked()) {
                    // This path has no connection check; it opens SignupWithEmailFragment for a
                    // result with request code 1 and an empty Bundle.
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
