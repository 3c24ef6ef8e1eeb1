/*
 * Handles a sign-up result for SignInViewModel, with kind choosing the role of the argument. Kind
 * 0 treats it as the failure throwable, and any other kind treats it as the created User. A
 * failure emits SIGNUP_ERROR and then either posts a snackbar chosen by the error or retries as an
 * email login when the account already exists. A success logs an AppsFlyer registration event
 * tagged with the auth mode from queryMap, emits SIGNUP_SUCCESS, and then logs in with the view
 * model's stored authParams.
 */
package app.login

import app.ui.messages.SnackbarMessage
import app.core.BaseApplication
import app.session.ExistingAccountException
import app.utils.parcel.ParcelUtils as AppLogger
import login.LoginEvent
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.graphql.type.AuthMode
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import retrofit2.HttpException

class AuthResultHandler(
    val owner: SignInViewModel,
    val queryMap: QueryMap,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                val throwable = p1 as Throwable?
                owner.loginEvents.postValue(LoginEvent.SIGNUP_ERROR)
                // When AppLogger.isEnabled() is false, the generic bad-data message is shown and
                // none of the specific cases below are checked.
                if (!AppLogger.isEnabled()) {
                    owner.messageEvents.postValue(SnackbarMessage(R.string.bad_data, 1))
                } else if (throwable is HttpException && throwable.code() == 422 &&
                    AppLogger.getErrorCode(throwable) == "010006"
                ) {
                    RestManager.log("SIGNUP ERROR - EMAIL IN USE")
                    owner.messageEvents.postValue(
                        SnackbarMessage(
                            R.string.error_email_taken,
                            1,
                        )
                    )
                } else if (throwable is ExistingAccountException) {
                    // An existing account turns the sign-up into a login with the same email
                    // instead of showing an error.
                    owner.loginWithEmail(queryMap.params["email"].toString())
                } else {
                    owner.messageEvents.postValue(
                        SnackbarMessage(
                            R.string.error_try_again,
                            1,
                        )
                    )
                }
                // Runs for every failure branch, including the redirect to login.
                RestManager.logException(throwable)
                Unit
            }

            else -> {
                val user = p1 as User
                val params = HashMap<String?, Any?>()
                // Compares by identity with the AuthMode constants; any other mode, or a missing
                // one, is reported as "email".
                val provider: String? =
                    if (queryMap.params["auth_mode"] === AuthMode.FACEBOOK) "Facebook" else (if (queryMap.params[
                            "auth_mode"
                        ] === AuthMode.GOOGLE_OAUTH2
                    ) "Google" else "email")
                params["af_registration_method"] = provider
                AppsFlyerLib.getInstance().logEvent(
                    BaseApplication.getContext(),
                    "af_complete_registration",
                    params
                )
                owner.loginEvents.postValue(LoginEvent.SIGNUP_SUCCESS)
                // Sign-up alone does not log the user in; this second request does.
                owner.loginWithParams(owner.authParams)
                Unit
            }
        }

}
