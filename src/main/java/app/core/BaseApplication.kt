package app.core

import android.app.Application
import android.content.Context
import android.os.Handler
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything reads appContext; reading a lateinit before this throws
        // UninitializedPropertyAccessException.
        appContext = applicationContext
    }

    companion object {

        @JvmField
        var mainHandler: Handler? = null

        @get:JvmName("appContextValue")
        lateinit var appContext: Context

        /** The application context; the same as [appContext]. */
        @get:JvmName("contextValue")
        val context: Context
            get() = appContext

        @JvmStatic
        fun getContext(): Context = appContext

        @JvmStatic
        fun getAppContext(): Context = appContext

        /** The application context, or null before the application has started. */
        @JvmStatic
        fun contextOrNull(): Context? = if (this::appContext.isInitialized) appContext else null

        /** Records [throwable] as a non-fatal report. */
        @JvmStatic
        fun logException(throwable: Throwable?) {
            if (throwable != null) FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        @JvmStatic
        fun reportException(throwable: Throwable?) = logException(throwable)

        /** Shows the string [resId] in a toast of [duration] on the main thread. */
        @JvmStatic
        fun showToast(resId: Int, duration: Int) {
            AppGlobals.postToMain(resId, duration)
        }
    }
}
