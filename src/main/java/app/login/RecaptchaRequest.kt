package app.login

/**
 * The sign-up that waits on a reCAPTCHA (RecaptchaDialog.apiEnvironment): the login view model
 * that sends it, and the email and password it signs up with; [kind] names the caller.
 */
class RecaptchaRequest(@JvmField val viewModel: Any?, @JvmField val email: Any?, @JvmField val password: Any?, @JvmField val kind: Int)
