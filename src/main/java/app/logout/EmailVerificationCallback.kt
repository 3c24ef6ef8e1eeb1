/*
 * Maps the results of email verification and user refresh requests onto the view model's
 * verification status, with the branch fixed by the kind given at construction. Kinds 0 and 2
 * handle errors, and 1, 3 and any kind outside 0 to 5 store the returned user. Kind 4 logs a
 * failure breadcrumb, and kind 5 tells unauthorized apart from other failures.
 */
package app.logout

import app.core.printStackTraceWithCaller
import app.network.getErrorCode
import app.network.getErrorMessage
import app.network.getHttpStatusCode
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestManager

class EmailVerificationCallback(
    val viewModel: RootViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (kind) {
            0, 2 -> {
                val throwable = o as Throwable
                throwable.printStackTraceWithCaller()
                val errorCode = throwable.getErrorCode()
                val code = throwable.getHttpStatusCode()
                // A 403 changes the status only when the error code is 010022, giving
                // EMAIL_ALREADY_VERIFIED. A 403 with any other code leaves the status as it was,
                // and every non-403 error becomes EMAIL_INVALID_VERIFICATION.
                if (code == 403) {
                    if (errorCode.isNotBlank() && errorCode == "010022") {
                        viewModel._verificationStatus.value = VerificationStatus.EMAIL_ALREADY_VERIFIED
                    }
                } else {
                    viewModel._verificationStatus.value = VerificationStatus.EMAIL_INVALID_VERIFICATION
                }
            }
            1, 3 -> {
                val user = o as User
                // The user is stored before the status is set, so currentUser already holds it
                // when EMAIL_VERIFIED is published.
                User.currentUser = user
                viewModel._verificationStatus.value = VerificationStatus.EMAIL_VERIFIED
            }
            4 -> {
                val throwable = o as Throwable
                val message = throwable.getErrorMessage()
                // The breadcrumb puts the status code before the message; a 500 with the message
                // "Server error" gives "500 Server error".
                val errorMessage: String = "${throwable.getHttpStatusCode()} $message"
                RestManager.addBreadcrumb(errorMessage)
                throwable.printStackTraceWithCaller()
                viewModel._verificationStatus.value = VerificationStatus.EMAIL_INVALID_VERIFICATION
            }
            5 -> {
                val throwable = o as Throwable
                val status = viewModel._verificationStatus
                val code = throwable.getHttpStatusCode()
                // A 401 becomes UNAUTHORIZED, and any other code, such as 404, becomes NO_UPDATES.
                status.value = (
                    if (code == 401) VerificationStatus.UNAUTHORIZED else VerificationStatus.NO_UPDATES
                )
            }
            else -> {
                val user = o as User
                // What gets stored is the result of withCanEmail(1), not the user as received.
                val updatedUser: User = user.withCanEmail(1)
                User.currentUser = updatedUser
                viewModel._verificationStatus.value = VerificationStatus.EMAIL_VERIFIED
            }
        }
    }
}
