/*
 * Implemented by screens that display a request's error.
 */
package utils

/** Shows a request's error message (null: the generic one). */
interface ErrorMessageListener {
    fun showError(message: String?)
}
