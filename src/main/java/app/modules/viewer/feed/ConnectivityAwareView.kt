/*
 * Rows get true when the network can be reached and false otherwise.
 */
package app.modules.viewer.feed

/** A feed row whose actions follow whether the network can be reached. */
interface ConnectivityAwareView {
    fun onConnectivityChanged(connected: Boolean)
}
