package connectivity

/** What a NetworkMonitor tells its listeners: whether the device has a connected network now. */
open class NetworkState(@JvmField val isConnected: Boolean)
