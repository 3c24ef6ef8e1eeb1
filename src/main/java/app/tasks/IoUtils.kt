/*
 * Closes streams without passing on I/O failures.
 */
package app.tasks

import java.io.Closeable
import java.io.IOException

object IoUtils {
    /** Closes [closeable] when there is one, and ignores a failure to close it. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Only IOException is swallowed; other exceptions still propagate.
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
