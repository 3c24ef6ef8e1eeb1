package app.session

/** A sign-up refused because an account already exists for the email; the app signs in instead. */
class ExistingAccountException(message: String?) : Exception(message)
