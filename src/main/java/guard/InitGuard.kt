/*
 * A process-wide flag for one-time start-up work.
 */
package guard

import java.util.concurrent.atomic.AtomicBoolean

/** Set while one caller installs the app-wide handlers at start. */
object InitGuard {

    /**
     * Atomic, so a compareAndSet lets only one thread claim the work.
     */
    @JvmField
    val inProgress = AtomicBoolean(false)
}
