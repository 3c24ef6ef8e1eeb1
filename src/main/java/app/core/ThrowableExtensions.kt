/*
 * Writes the stack trace to standard error, followed by the frame of the code that called this
 * function.
 */
package app.core

/** Prints this throwable's stack trace, then the frame of the code that reports it. */
fun Throwable.printStackTraceWithCaller() {
    printStackTrace()
    // Frame 0 of a fresh Throwable is this function, so frame 1 is its caller.
    val caller = Throwable().stackTrace.getOrNull(1)
    if (caller != null) System.err.println("\treported from $caller")
}
