package session

/** A sign-in refused because the account's session can no longer be used. */
class SessionExpiredException(message: String?) : Exception(message)
