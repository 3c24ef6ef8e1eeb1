/*
 * Supplies the NetworkState values that the monitors report: one built from a NetworkInfo, and one
 * shared disconnected instance.
 */
package netstate

import android.net.NetworkInfo
import connectivity.NetworkState

/** The state that a network's info gives (connected or connecting counts as connected). */
class ConnectedState(@JvmField val networkInfo: NetworkInfo) : NetworkState(networkInfo.isConnectedOrConnecting)

/** The state without any network. */
object NetworkStates {
    /**
     * A single shared instance, so every lost-network report passes the same object.
     */
    @JvmField
    val DISCONNECTED = NetworkState(false)
}

/** The legacy monitor, under the package that the connectivity broadcast's receiver names it by. */
typealias LegacyNetworkMonitor = network.LegacyNetworkMonitor
