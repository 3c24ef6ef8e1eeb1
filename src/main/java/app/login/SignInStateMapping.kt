/*
 * A switch table for the sign-up observer: one slot per LoginEvent ordinal, so a lookup never goes
 * out of range.
 */
package app.login

import login.LoginEvent

/**
 * The cases of the email sign-up screen's observer (SignupEventObserver) by step ordinal: 2 lets
 * the name be edited again, 4 shows the progress dialog, 5 closes it after a failed login, 7
 * shows the sign-up message, 8 tells a failed sign-up, 9 closes the screen after the login.
 */
object SignInStateMapping {
    @JvmField
    val switchMap = IntArray(LoginEvent.values().size).also {
        it[LoginEvent.RECAPTCHA_ERROR.ordinal] = 2
        it[LoginEvent.RECAPTCHA_SUCCESS.ordinal] = 4
        it[LoginEvent.LOGIN_ERROR.ordinal] = 5
        it[LoginEvent.SIGNING_UP.ordinal] = 7
        it[LoginEvent.SIGNUP_ERROR.ordinal] = 8
        it[LoginEvent.LOGIN_SUCCESS.ordinal] = 9
    }
}
