/*
 * Answers whether the active network is connected, through one lazily made instance.
 */
package app.system

import android.content.Context
import android.net.ConnectivityManager
import app.core.BaseApplication

/** Tells whether the device has a connected network. */
class NetworkMonitorProvider(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        // No service or no active network both give false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    companion object {
        /**
         * Made on first access, from the application context.
         */
        @JvmStatic
        val instance: Lazy<NetworkMonitorProvider> = lazy { NetworkMonitorProvider(BaseApplication.appContext) }
    }
}
