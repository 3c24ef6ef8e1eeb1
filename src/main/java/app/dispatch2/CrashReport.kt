/*
 * Captures one caught error with the time and thread of the catch, so a report recorded later on
 * the handler's worker still carries them.
 */
package app.dispatch2

/**
 * A non-fatal error caught on [thread] at [timestamp]; run on the handler's worker, it records the
 * error there.
 */
class CrashReport(
    @JvmField val handler: CrashHandler,
    @JvmField val timestamp: Long,
    @JvmField val throwable: Throwable,
    @JvmField val thread: Thread,
) : Runnable {
    override fun run() {
        handler.recordNonFatal(timestamp, throwable, thread)
    }
}
