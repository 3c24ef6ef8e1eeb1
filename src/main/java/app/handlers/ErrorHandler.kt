/*
 * Reports a request's error as an exception, the same way for every kind.
 */
package app.handlers

import app.core.AppGlobals

/**
 * The error end of a request whose failure only needs reporting ([kind] 7: the licensing location
 * lookup).
 */
class ErrorHandler(@JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        AppGlobals.reportException(error as Throwable?)
    }
}
