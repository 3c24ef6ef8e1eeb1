/*
 * Holds a possibly null error message together with the request that failed.
 */
package app.core2

data class BasicResponseError(
    override val errorMessage: String?,
    val originalRequest: BrazeRequest
) : ResponseError
