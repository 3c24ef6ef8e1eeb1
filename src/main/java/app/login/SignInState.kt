package app.login

/** The login steps (login.LoginEvent) under the sign-up screens' name. */
typealias SignInState = login.LoginEvent
