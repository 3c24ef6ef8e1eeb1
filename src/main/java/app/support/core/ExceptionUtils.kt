package app.support.core

import java.io.PrintWriter
import java.io.StringWriter

import platform.ThrowableHelper

/**
 * Adds [exception] to the exceptions suppressed by this one, unless both are the same instance.
 */
public fun Throwable.addSuppressed(exception: Throwable) {
    // A throwable cannot suppress itself, so adding the same instance is skipped instead of
    // letting the platform reject it.
    if (this !== exception) {
        ThrowableHelper.SuppressionStrategy.addSuppressed(this, exception)
    }
}

/**
 * Returns the stack trace of this throwable as a string.
 */
internal fun Throwable.stackTraceToString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    // Flush so anything PrintWriter buffered reaches the StringWriter before it is read.
    printWriter.flush()
    return stringWriter.toString()
}
