package signin

/** The login steps (login.LoginEvent) under the reCAPTCHA bridge's package. */
typealias LoginEvent = login.LoginEvent
