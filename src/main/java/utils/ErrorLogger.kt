/*
 * Passes any throwable, null included, on to AppGlobals.reportException.
 */
package utils

/** Reports a caught exception as a non-fatal (AppGlobals.reportException). */
object ErrorLogger {
    @JvmStatic
    fun logException(throwable: Throwable?) = app.core.AppGlobals.reportException(throwable)
}
