/*
 * Wraps a thrown exception in a serializable value whose equality and hash come only from that
 * exception.
 */
package app.support.core

import java.io.Serializable

internal class Failure(
    @JvmField
    val exception: Throwable
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
