package app.crash

import messenger.LruCache
import common.RxUtils
import dialogs.AlertDialogHelper
import reports.ReportType
import storage.CloseableUtils

/**
 * Wraps the handler that was installed before it, so a crash is reported here and then still
 * reaches the previous handler.
 */
class CrashReportingHandler(private val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {

        if (e != null) {
            // Report only when a frame somewhere in the cause chain matches
            var toCheck: Throwable? = e
            var cause: Throwable? = null
            // Stops at the end of the cause chain, or when a throwable is its own cause, so a
            // self-referencing cause cannot loop forever.
            while (toCheck != null && toCheck != cause) {
                if (toCheck.stackTrace.any { AlertDialogHelper.isTrackedFrame(it) }) {
                    // The whole top-level throwable is reported, not the cause whose frame
                    // matched, and only once per crash because of the break.
                    RxUtils.analyzeThrowable(e)
                    CloseableUtils.createReport(e, ReportType.CrashReport).persist()
                    break
                }
                cause = toCheck
                toCheck = toCheck.cause
            }
        }

        // Chain the exception to the previously installed UncaughtExceptionHandler (if there was one)
        // allowing the exception to continue to be handled in a normal way
        this.previousHandler?.uncaughtException(t, e)
    }

    companion object {
        @JvmField
        var instance: CrashReportingHandler? = null

        private val crashReporter = LruCache(23)
    }
}
