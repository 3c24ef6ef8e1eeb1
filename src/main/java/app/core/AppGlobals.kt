package app.core

import android.os.Handler
import app.callback.DeferredAction
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import app.reporting.CrashReporter
import com.ixnoto.core.models.Config
import com.ixnoto.core.rest.RestManager

/** Global access to the app context, the main thread handler and the shared stores. */

object AppGlobals {


    // thread related globals
    fun getContext() = BaseApplication.context

    /**
     * The handler is created on first use and then reused; it is bound to the main looper, so
     * tasks posted to it run on the main thread whichever thread posts them.
     */
    fun getMainHandler(): Handler {
        if (BaseApplication.mainHandler == null) {
            BaseApplication.mainHandler = Handler(getContext().mainLooper)
        }

        return BaseApplication.mainHandler!!
    }

    // utility
    fun Throwable?.reportException() {
        val rm = RestManager.instance
        // A null receiver is ignored, so callers can pass a possibly null throwable without
        // checking it first.
        if (this == null) {
            return
        }
        // records the throwable as a non-fatal report on the crash worker
        val controller = CrashReporter.getInstance().core.controller as CrashHandler
        // The thread and the time are captured here, on the calling thread, before the report is
        // handed to the crash worker.
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        com.google.android.material.datepicker.h_2.l(
            controller.worker,
            CrashReport(controller, currentTimeMillis, this, thread)
        )
    }

    fun postToMain(first: Int, second: Int) {
        getMainHandler().post(MainThreadTask(first, second))
    }

    fun postMessage(code: Int, message: String?) {
        getMainHandler().post(DeferredAction(message, code, 3))
    }

    // managers and singletons

    @get:Synchronized
    val sessionManager: AccessTokenPayload
        get() {
            // Synchronized getter, so concurrent first calls still create only one instance.
            if (AccessTokenPayload.instance == null) {
                AccessTokenPayload.instance = AccessTokenPayload()
            }
            return AccessTokenPayload.instance!!
        }

    @get:Synchronized
    val configStore: ConfigStore
        get() {
            // Built once per process: the saved config is read from shared preferences on the
            // first access only.
            if (ConfigStore.instance == null) {
                with(ConfigStore()) {
                    val sharedPref = getContext().getSharedPreferences("T2.e", 0)
                    val configStr = sharedPref.getString("config", null)
                    // A missing or unparsable config leaves config null instead of throwing;
                    // callers must handle a null config.
                    config = configStr?.let {
                        try {
                            gson.d(Config::class.java, configStr)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    // The instance is published even when config is null, so a bad stored value is
                    // not read again until the process restarts.
                    ConfigStore.instance = this
                }
            }
            return ConfigStore.instance!!
        }

}
