/*
 * Wraps ConnectivityManager so callers can either poll isConnected or subscribe to changes. Adding
 * a listener starts monitoring. Each subclass picks the source: a default-network callback or the
 * connectivity broadcast. Every change is posted to the main looper and delivered to the listeners
 * present when the post runs. Both subclasses guard start and stop, so repeated calls register
 * only once.
 */
package network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import connectivity.NetworkState
import netstate.ConnectedState
import netstate.NetworkStates
import java.util.concurrent.CopyOnWriteArrayList

/** Told when the device's network state changes. */
fun interface NetworkStateListener {
    fun onNetworkStateChanged(state: NetworkState)
}

/**
 * Tells whether the device has a connected network, and tells its [listeners] on the main thread
 * when that changes while it monitors (from the first listener on until [stopMonitoring]).
 */
abstract class NetworkMonitor(@JvmField val connectivityManager: ConnectivityManager) {

    @JvmField
    val listeners: MutableList<NetworkStateListener> = CopyOnWriteArrayList()

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    fun addListener(listener: NetworkStateListener) {
        // A duplicate is skipped, so a listener is told once per change. startMonitoring runs on
        // every add, and its guard ignores the repeats.
        if (!listeners.contains(listener)) listeners.add(listener)
        startMonitoring()
    }

    /**
     * A second name for addListener.
     */
    fun registerListener(listener: NetworkStateListener) = addListener(listener)

    abstract fun startMonitoring()

    abstract fun stopMonitoring()

    /** Tells every listener of [state], on the main thread. */
    fun onStateChanged(state: NetworkState) {
        // Posting moves delivery to the main thread, whichever thread the callback or broadcast
        // arrived on.
        handler.post { for (listener in listeners) listener.onNetworkStateChanged(state) }
    }
}

/** Follows the default network through ConnectivityManager's callbacks (API 24 and up). */
class ApiLevel24NetworkMonitor(connectivityManager: ConnectivityManager) : NetworkMonitor(connectivityManager) {

    /**
     * Keeps the callback's register and unregister calls paired.
     */
    private var monitoring = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Availability is reported as connected without checking the network's capabilities; a
        // loss reports the shared disconnected state.
        override fun onAvailable(network: Network) = onStateChanged(NetworkState(true))

        override fun onLost(network: Network) = onStateChanged(NetworkStates.DISCONNECTED)
    }

    @SuppressLint("MissingPermission")
    override fun startMonitoring() {
        if (monitoring) return
        monitoring = true
        // The callback follows only the system's default network.
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun stopMonitoring() {
        if (!monitoring) return
        monitoring = false
        connectivityManager.unregisterNetworkCallback(callback)
    }
}

/** The same monitor under the name that the focus view uses. */
typealias CallbackNetworkMonitor = ApiLevel24NetworkMonitor

/** Follows the connectivity broadcasts (before API 24). */
class LegacyNetworkMonitor(private val context: Context, connectivityManager: ConnectivityManager) :
    NetworkMonitor(connectivityManager) {

    /**
     * Non-null exactly while a receiver is registered.
     */
    private var receiver: BroadcastReceiver? = null

    @Suppress("DEPRECATION")
    override fun startMonitoring() {
        if (receiver != null) return
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The state is read from the active network at the moment of receipt, not from the
                // intent's extras.
                val info = connectivityManager.activeNetworkInfo
                onStateChanged(if (info != null) ConnectedState(info) else NetworkStates.DISCONNECTED)
            }
        }
        receiver = newReceiver
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once.
        context.registerReceiver(newReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun stopMonitoring() {
        val current = receiver ?: return
        // The field is cleared before unregistering, so a later start registers a new receiver.
        receiver = null
        context.unregisterReceiver(current)
    }
}
