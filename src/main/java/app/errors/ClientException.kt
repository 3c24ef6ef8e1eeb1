/*
 * Error built from a message and an optional cause.
 */
package app.errors

class ClientException : AccessTokenData {
    constructor(message: String, update: Int) : super(message, null)

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)
}
