/*
 * Reads the current connection state from the app-wide network monitor afresh on every call.
 */
package network

import app.system.NetworkMonitorProvider

/** Whether the app can reach the network now (the location page is loaded only then). */
object AppLogger {

    @JvmStatic
    fun isEnabled(): Boolean = NetworkMonitorProvider.instance.value.isConnected()
}
