/*
 * Wraps exception reporting as a Kotlin function: each Throwable is passed on to
 * AppGlobals.reportException.
 */
package app.core

class ErrorHandlerReference : Function1<Throwable, Unit> {

    override operator fun invoke(error: Throwable) {
        AppGlobals.reportException(error)
    }
}
