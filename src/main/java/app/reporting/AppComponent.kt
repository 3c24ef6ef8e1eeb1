/*
 * Lazily creates one process-wide reporter around a single CrashHandler. The accessor properties
 * all resolve to this object or to that handler, so any chain of them reaches the same instance.
 * recordException queues a CrashReport on the handler's worker. log writes to logcat first and
 * then tries Crashlytics.
 */
package app.reporting

import android.util.Log
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash reporter of the process: one [CrashHandler], reached by the screens as core.controller,
 * core.crashHandler, logger.crashHandler or application.crashHandler, and a log of breadcrumbs.
 */
class AppComponent private constructor() {
    @JvmField val controller = CrashHandler()

    val crashHandler: CrashHandler get() = controller
    val core: AppComponent get() = this
    val logger: AppComponent get() = this
    val application: AppComponent get() = this

    /** Records a non-fatal error on the handler's worker. */
    fun recordException(throwable: Throwable) {
        // The report is stamped when it is queued, with the thread that called recordException,
        // not the worker thread that later runs it.
        controller.worker.execute(CrashReport(controller, System.currentTimeMillis(), throwable, Thread.currentThread()))
    }

    /** Logs a breadcrumb, and hands it to Crashlytics when Firebase has been set up. */
    fun log(message: String) {
        Log.i("AppComponent", message)
        try {
            // A failure to reach Crashlytics is swallowed, so the logcat line above may be the
            // only record of the breadcrumb.
            FirebaseCrashlytics.getInstance().log(message)
        } catch (notSetUp: IllegalStateException) {
        }
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls to getInstance or instance
         * still share one object.
         */
        private val shared by lazy { AppComponent() }

        @JvmStatic
        fun getInstance(): AppComponent = shared

        @JvmStatic
        fun instance(): AppComponent = shared
    }
}

/** The crash reporter under the name that some screens use. */
typealias CrashReporter = AppComponent
