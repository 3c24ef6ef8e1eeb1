/*
 * Lists the states that the sign-in flow emits for its screens to react to. LoginState is the same
 * type under a second name, so values pass between code using either name without conversion.
 */
package login

/**
 * The steps of a sign-in or sign-up that the login screens show (SignInViewModel.loginEvents): a
 * progress dialog while logging in or signing up, the reCAPTCHA of an email sign-up, and the
 * outcome.
 */
enum class LoginEvent {
    LOGGING_IN,
    LOGIN_SUCCESS,
    LOGIN_ERROR,
    LOGIN_RECOVER_PASSWORD,
    REACTIVATE_ACCOUNT,
    SIGNING_UP,
    SIGNUP_SUCCESS,
    SIGNUP_ERROR,
    PRESENT_RECAPTCHA,
    RECAPTCHA_SUCCESS,
    RECAPTCHA_ERROR,
}

/** The same steps under the name the Google sign-in callbacks use. */
typealias LoginState = LoginEvent
