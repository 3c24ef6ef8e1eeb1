/*
 * Bridges the Facebook SDK's login result into SignInViewModel's login flow and its event and
 * message live data.
 */
package app.login

import app.ui.messages.SnackbarMessage
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixnoto.viewer.R
import login.LoginEvent

/**
 * The outcome of Facebook's login screen (LoginSignupActivity registers it with LoginManager,
 * [kind] 13): its token signs in to the app as LoginClickListener does with a stored token; a
 * failure is told and reported, a cancel leaves the screen as it is.
 */
class FacebookResultCallback(@JvmField val kind: Int, @JvmField val viewModel: SignInViewModel) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val paramsMap = HashMap<String, String>()
        // The app's login takes the Facebook access token as the password, marked by a fixed
        // username; the same map is kept on the view model and then sent.
        paramsMap["x_auth_username"] = "from_facebook"
        paramsMap["x_auth_password"] = result.accessToken.token
        viewModel.loginParams = paramsMap
        viewModel.loginType = 2
        viewModel.loginWithParams(paramsMap)
    }

    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        // Both live data are set with setValue, so this callback must arrive on the main thread.
        viewModel.loginEvents.setValue(LoginEvent.LOGIN_ERROR)
        viewModel.messageEvents.setValue(SnackbarMessage(R.string.error_try_again, 1))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
