/*
 * Two ActivityFeedController variants report connectivity through onConnectivityChanged: one uses
 * a default-network callback, the other the connectivity broadcast. Both answer isConnectedNow
 * from the active network's info. Callers pair start with stop, because unregistering something
 * that was never registered throws IllegalArgumentException.
 */
package connectivity

import com.ixnoto.viewer.home.activityfeed.ActivityFeedController
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/** The activity feed's network watch over a default-network callback (API 24 and up). */
class NetworkCallbackController(private val connectivityManager: ConnectivityManager) : ActivityFeedController() {

    /**
     * Network callbacks arrive off the main thread, so every report is posted to the main looper
     * before onConnectivityChanged runs.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // A newly available network is reported as connected without re-reading the state.
            handler.post { onConnectivityChanged(true) }
        }

        override fun onLost(network: Network) {
            // On loss the state is re-read, because another network may still be connected; losing
            // Wi-Fi while mobile data is up reports true.
            handler.post { onConnectivityChanged(isConnectedNow()) }
        }
    }

    @Suppress("DEPRECATION")
    override fun isConnectedNow() = connectivityManager.activeNetworkInfo?.isConnected == true

    override fun start() = connectivityManager.registerDefaultNetworkCallback(callback)

    override fun stop() = connectivityManager.unregisterNetworkCallback(callback)
}

/** The activity feed's network watch over the connectivity broadcast (before API 24). */
@Suppress("DEPRECATION")
class LegacyNetworkController(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
) : ActivityFeedController() {

    private val receiver = object : BroadcastReceiver() {
        // Each broadcast re-reads the state instead of reading the intent's extras, so repeated
        // broadcasts can report the same value more than once.
        override fun onReceive(context: Context, intent: Intent) = onConnectivityChanged(isConnectedNow())
    }

    override fun isConnectedNow() = connectivityManager.activeNetworkInfo?.isConnected == true

    override fun start() {
        // Registering with a context ties the receiver to it; stop must run on the same context
        // before that context is destroyed.
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun stop() = context.unregisterReceiver(receiver)
}
