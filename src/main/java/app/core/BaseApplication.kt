package app.core

import android.app.Application
import android.content.Context
import android.os.Handler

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

        lateinit var appContext: Context
    }
}
