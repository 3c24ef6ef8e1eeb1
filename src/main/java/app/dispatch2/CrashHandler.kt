/*
 * Logs non-fatal errors and forwards them to Crashlytics. Callers wrap each error in a CrashReport
 * and submit it to worker, which records the reports one at a time, in submission order.
 */
package app.dispatch2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Records non-fatal errors, one at a time and in the order given, on its own [worker] thread;
 * callers hand it a [CrashReport].
 */
class CrashHandler {
    /**
     * A single thread, so queued reports never run at the same time and keep the order in which
     * they were submitted.
     */
    @JvmField val worker: ExecutorService = Executors.newSingleThreadExecutor()

    /** Logs the error, then hands it to Crashlytics when Firebase has been set up. */
    fun recordNonFatal(timestamp: Long, throwable: Throwable, thread: Thread) {
        Log.e("CrashHandler", "Non-fatal error on thread ${thread.name} at $timestamp", throwable)
        try {
            // getInstance throws IllegalStateException when Firebase is not initialised; the catch
            // then leaves only the log line.
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (notSetUp: IllegalStateException) {
        }
    }
}
