/*
 * Handles a login result for SignInViewModel, with kind choosing the role of the argument. Kind 0
 * treats it as the failure and shows a connection-error snackbar. Any other kind treats it as the
 * logged-in User. On success it saves the pending request code as the auth provider, logs an
 * AppsFlyer login event, emits LOGIN_SUCCESS and tags Crashlytics with the current user's id.
 */
package app.login

import androidx.core.content.edit
import app.ui.messages.SnackbarMessage
import app.core.BaseApplication
import app.core.UserSessionStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import login.LoginEvent
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R

class LoginResultHandler(
    val owner: SignInViewModel,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                val throwable = p1 as Throwable?
                owner.messageEvents.setValue(
                    SnackbarMessage(
                        R.string.error_connection,
                        1,
                    )
                );
                // Logged after the snackbar is posted, so the message does not wait on logging.
                RestManager.logException(throwable)
                Unit
            }

            else -> {
                val user = p1 as User

                val prefs = UserSessionStore.getInstance().currentUserSharedPrefs
                // authProvider takes owner.pendingRequestCode, the code stored for the login
                // attempt that produced this result.
                prefs
                    .edit { putInt("authProvider", owner.pendingRequestCode) }

                AppsFlyerLib.getInstance().logEvent(
                    BaseApplication.getContext(),
                    "af_login",
                    null
                )

                owner.loginEvents.setValue(LoginEvent.LOGIN_SUCCESS)
                // With no current user, the id recorded is the string "null".
                FirebaseCrashlytics.getInstance().setUserId(User.getCurrentUser()?.getId().toString())
                Unit
            }
        }

}
