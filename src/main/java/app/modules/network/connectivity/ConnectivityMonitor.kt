/*
 * Declares the listener type; the wrapper class adapts it to network.NetworkMonitor by keeping one
 * NetworkStateListener per listener.
 */
package app.modules.network.connectivity

import connectivity.NetworkState
import network.NetworkStateListener

/** Something that tells its listeners when the device's connectivity changes. */
interface ConnectivityMonitor {

    /** The connectivity that a listener is told of. */
    class State(isConnected: Boolean) : NetworkState(isConnected)

    fun interface Listener {
        fun onConnectivityStateChanged(state: State)
    }
}

/**
 * The built [network.NetworkMonitor] (callback or broadcast) seen as a [ConnectivityMonitor]: its
 * listeners are added and removed one by one, and it stops watching after the last one goes.
 */
class NetworkMonitor(private val monitor: network.NetworkMonitor) : ConnectivityMonitor {

    /**
     * Maps each listener to its wrapper, so removal can find the exact object that was added to
     * the monitor.
     */
    private val added = HashMap<ConnectivityMonitor.Listener, NetworkStateListener>()

    fun isConnected(): Boolean = monitor.isConnected()

    fun addListener(listener: ConnectivityMonitor.Listener) {
        // Adding the same listener again reuses its existing wrapper instead of making a new one.
        val stateListener = added.getOrPut(listener) {
            NetworkStateListener { listener.onConnectivityStateChanged(ConnectivityMonitor.State(it.isConnected)) }
        }
        monitor.addListener(stateListener)
    }

    fun removeListener(listener: ConnectivityMonitor.Listener) {
        val stateListener = added.remove(listener) ?: return
        monitor.listeners.remove(stateListener)
        // Monitoring stops once no listeners remain; removing an unknown listener does nothing.
        if (monitor.listeners.isEmpty()) monitor.stopMonitoring()
    }
}
