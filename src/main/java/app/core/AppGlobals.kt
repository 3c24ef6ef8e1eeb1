package app.core

import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixnoto.core.models.Config

/** Global access to the app context, the main thread handler and the shared stores. */

object AppGlobals {


    // thread related globals
    @JvmStatic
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
    @JvmName("reportThrowable")
    fun Throwable?.reportException() {
        // A null receiver is ignored, so callers can pass a possibly null throwable without
        // checking it first.
        if (this == null) {
            return
        }
        // records the throwable as a non-fatal report on the crash worker
        FirebaseCrashlytics.getInstance().recordException(this)
    }

    fun postToMain(first: Int, second: Int) {
        getMainHandler().post(MainThreadTask(first, second))
    }

    fun postMessage(code: Int, message: String?) {
        getMainHandler().post { Toast.makeText(getContext(), message, code).show() }
    }

    // managers and singletons

    @get:Synchronized
    val sessionManager: ActivityLifecycleTracker
        get() {
            // Synchronized getter, so concurrent first calls still create only one instance.
            return ActivityLifecycleTracker.instance!!
        }

    @get:Synchronized
    val configStore: ConfigStore
        get() {
            // The saved config is read from shared preferences until a config has been loaded or
            // fetched; ConfigStore.instance itself is created empty on first use.
            if (ConfigStore.instance!!.config == null && !ConfigStore.initialized) {
                with(ConfigStore.instance!!) {
                    val sharedPref = getContext().getSharedPreferences("T2.e", 0)
                    val configStr = sharedPref.getString("config", null)
                    // A missing or unparsable config leaves config null instead of throwing;
                    // callers must handle a null config.
                    config = configStr?.let {
                        try {
                            gson.fromJson(configStr, Config::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ConfigStore.instance = this
                }
            }
            return ConfigStore.instance!!
        }


    // the other spellings that callers use for the context, the handler and the reports

    @get:JvmName("contextValue")
    val context: Context
        get() = BaseApplication.appContext

    @get:JvmName("appContextValue")
    val appContext: Context
        get() = BaseApplication.appContext

    @JvmStatic
    fun getAppContext(): Context = BaseApplication.appContext

    fun appContext(): Context = BaseApplication.appContext

    /** The application context, or null before the application has started. */
    @JvmStatic
    fun getInstance(): Context? = BaseApplication.contextOrNull()

    fun instance(): Context? = BaseApplication.contextOrNull()

    fun currentContext(): Context? = BaseApplication.contextOrNull()

    fun getApplication(): Context? = BaseApplication.contextOrNull()

    val shared: AppGlobals
        get() = this

    @get:JvmName("mainHandlerValue")
    val mainHandler: Handler
        get() = getMainHandler()

    @JvmStatic
    fun reportException(throwable: Throwable?) = throwable.reportException()

    @JvmStatic
    fun report(throwable: Throwable?) = throwable.reportException()

    @JvmStatic
    fun logError(throwable: Throwable?) = throwable.reportException()

    @JvmStatic
    fun logException(throwable: Throwable?) = throwable.reportException()

    /** Shows the string [resId] in a toast of [duration], posted to the main thread. */
    @JvmStatic
    fun showToast(resId: Int, duration: Int) = postToMain(resId, duration)

    @JvmStatic
    fun showErrorToast(resId: Int, duration: Int) = postToMain(resId, duration)

    @JvmStatic
    fun showAlertToast(resId: Int, duration: Int) = postToMain(resId, duration)

    fun showMessage(duration: Int, message: String?) = postMessage(duration, message)

    /** [showMessage] under the name that the story detail's block callback calls it (as util.Toaster). */
    fun show(duration: Int, message: String?) = postMessage(duration, message)
}
