package app.errors

/**
 * The base of the app's own unchecked errors (ClientException, ServiceException): a message and
 * an optional cause.
 */
open class AccessTokenData(message: String?, cause: Throwable?) : RuntimeException(message, cause)
