/*
 * Bridges the reCAPTCHA web page to sign-in. The page calls success or error through the
 * JavaScript interface, and each posts login and message events to the SignInViewModel held by the
 * dialog's apiEnvironment. Both dismiss the dialog in every case. A non-empty token starts sign-up
 * with the stored email and password plus the token.
 */
package app.ui.messages

import android.webkit.JavascriptInterface
import com.ixnoto.components.RecaptchaDialog
import com.ixnoto.core.rest.QueryMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import signin.LoginEvent
import app.login.SignInViewModel
import app.core.AppGlobals
import java.util.HashMap

/**
 * Receives the reCAPTCHA result from the dialog's web page.
 */
class RecaptchaBridge(val dialog: RecaptchaDialog) {

    @JavascriptInterface
    fun success(token: String) {
        val apiEnvironment = dialog.apiEnvironment
        if (apiEnvironment != null) {
            // An empty token is handled like the error callback, plus a crash report, and sign-up
            // is not attempted.
            if (token.isEmpty()) {
                val signInViewModel = apiEnvironment.viewModel as SignInViewModel
                signInViewModel.loginEvents.postValue(LoginEvent.RECAPTCHA_ERROR)
                signInViewModel.messageEvents.postValue(
                    SnackbarMessage(
                        2131953182,
                        1
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(Throwable("EmptyCaptchaToken"))
            } else {
                val signInViewModel = apiEnvironment.viewModel as SignInViewModel
                signInViewModel.loginEvents.postValue(LoginEvent.RECAPTCHA_SUCCESS)
                // Both casts throw if email or password is not a String, for example when it is
                // null.
                val username = apiEnvironment.email as String
                val password = apiEnvironment.password as String
                val params = QueryMap(
                    "email", username,
                    "password", password,
                    "captcha_response", token
                )
                // The same credentials are kept on the view model under the x_auth keys before
                // signUp runs.
                val signInParams = HashMap<String, String>()
                signInParams["x_auth_username"] = username
                signInParams["x_auth_password"] = password
                signInViewModel.signInParams = signInParams
                signInViewModel.signUp(params)
            }
        }
        // Runs even when apiEnvironment is null, so the dialog closes with no events posted.
        dialog.dismiss()
    }

    @JavascriptInterface
    fun error(value: String) {
        val apiEnvironment = dialog.apiEnvironment
        if (apiEnvironment != null) {
            AppGlobals.reportException(Throwable("recaptcha error: $value"))
            val signInViewModel = apiEnvironment.viewModel as SignInViewModel
            // Posted (k), as in success: the page calls this on a binder thread, where setValue
            // would throw.
            signInViewModel.loginEvents.postValue(LoginEvent.RECAPTCHA_ERROR)
            signInViewModel.messageEvents.postValue(
                SnackbarMessage(
                    2131953182,
                    1
                )
            )
        }
        dialog.dismiss()
    }
}
