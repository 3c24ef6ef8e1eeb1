/*
 * Handles the buttons of the login screen, reading the fields of the given LoginFragment and
 * handing sign-in work to its view model. Each sign-in kind first checks ParcelUtils.isEnabled and
 * shows a snackbar instead when that is false. E-mail sign-in validates the inputs and sends a
 * username and password map. Google sign-in starts the view model's sign-in intent when Play
 * services are present. Facebook sign-in either reuses an unexpired access token as the password
 * or starts the Facebook login flow.
 */
package app.login

import android.app.AlertDialog
import android.view.View
import app.binding.FragmentLoginBinding
import app.core.AppGlobals
import app.gallery.detail.DialogClickListener
import app.ui.messages.Snackbars
import app.util.ParcelHelper
import app.utils.parcel.ParcelUtils
import com.ixnoto.viewer.R
import com.ixnoto.viewer.login.LoginFragment
import com.facebook.AccessToken as KeyNameMapper
import com.facebook.login.LoginManager as FacebookLogin
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date

// kind 0: forgot password, 1: e-mail sign-in, 2: Google sign-in, any other: Facebook sign-in
class LoginClickListener(val fragment: LoginFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                val context = fragment.requireContext()
                ParcelHelper.openUrlResource(context, R.string.forgot_password_link)
            }
            1 -> {
                if (ParcelUtils.isEnabled()) {
                    val fragmentLoginBinding = fragment.binding as FragmentLoginBinding
                    // Errors from an earlier attempt are cleared, so only the result of this
                    // validation shows.
                    fragmentLoginBinding.passwordLayout.setError(null as CharSequence?)
                    fragmentLoginBinding.emailLayout.setError(null as CharSequence?)
                    // The button is disabled to block repeated taps; a failed check re-enables it,
                    // but the request path leaves it disabled here.
                    fragmentLoginBinding.signInButton.setEnabled(false)
                    val text = fragmentLoginBinding.emailInput.getText()
                    val trimmedText = (if (text != null) text.trim() else null).toString()
                    val passwordString = fragmentLoginBinding.passwordInput.getText().toString()

                    // Checks run in order and stop at the first failure: a blank e-mail together
                    // with an empty password shows only the e-mail error.
                    when {
                        trimmedText.isBlank() -> {
                            fragmentLoginBinding.emailLayout.setError(fragment.getString(R.string.error_invalid_email))
                            fragmentLoginBinding.signInButton.setEnabled(true)
                        }
                        // The password is not trimmed, so a password made only of spaces passes
                        // this check.
                        passwordString.isEmpty() -> {
                            fragmentLoginBinding.passwordLayout.setError(fragment.getString(R.string.binding_action_signin_sign_in))
                            fragmentLoginBinding.signInButton.setEnabled(true)
                        }
                        else -> {
                            val viewModel = fragment.viewModel
                            viewModel.awaitingSignIn = false
                            val paramsMap = HashMap<String, String>()
                            paramsMap.put("x_auth_username", trimmedText)
                            paramsMap.put("x_auth_password", passwordString)
                            viewModel.loginWithParams(paramsMap)
                        }
                    }
                } else {
                    Snackbars.showInActivity(fragment.requireActivity())
                }
            }
            2 -> {
                if (ParcelUtils.isEnabled()) {
                    val googleApiAvailability = GoogleApiAvailability.getInstance()
                    val context = AppGlobals.getContext()
                    // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0,
                    // when Play services are available on the device.
                    val hasPlayServices = googleApiAvailability.isGooglePlayServicesAvailable(context) == 0

                    if (hasPlayServices) {
                        fragment.viewModel.awaitingSignIn = false
                        val activity = fragment.activity
                        if (activity != null) {
                            // The result comes back to the activity under request code 9002; with
                            // no attached activity, nothing is started.
                            activity.startActivityForResult(fragment.viewModel.googleSignInIntent(), 9002)
                        }
                    } else {
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(R.string.no_google_play_services_dialog_message)
                            .setPositiveButton(R.string.button_text_okay, DialogClickListener(6))
                            .show()
                        // Records a non-fatal report.
                        val exception = Throwable("NoGoogleServicesException")
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                } else {
                    Snackbars.showInActivity(fragment.requireActivity())
                }
            }
            else -> {
                if (ParcelUtils.isEnabled()) {
                    val loginViewModel = fragment.viewModel
                    loginViewModel.awaitingSignIn = false
                    val facebookToken = KeyNameMapper.getCurrentAccessToken()
                    // A login is started when there is no current token or its expiry time has
                    // already passed. For example, a token that expired an hour ago goes to the
                    // Facebook flow, while a valid one skips it.
                    if (facebookToken == null || Date().after(facebookToken.expires)) {
                        FacebookLogin.getInstance().logIn(fragment, listOf("public_profile", "email"))
                    } else {
                        val paramsMap = HashMap<String, String>()
                        // The token goes in the password field with a fixed username. The map and
                        // loginType 2 are stored on the view model before the request is made.
                        paramsMap.put("x_auth_username", "from_facebook")
                        paramsMap.put("x_auth_password", facebookToken.token)
                        loginViewModel.loginParams = paramsMap
                        loginViewModel.loginType = 2
                        loginViewModel.loginWithParams(paramsMap)
                    }
                } else {
                    Snackbars.showInActivity(fragment.requireActivity())
                }
            }
        }
    }
}
