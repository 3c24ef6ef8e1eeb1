/*
 * A process-wide instance whose isConnected asks the shared ConnectionMonitor each time, so it
 * keeps no state and registers no callback.
 */
package app.core.util.network;

import app.core.util.ConnectionMonitor;

/** Whether the device is online (the connection monitor's answer). */
public final class NetworkStatus {
    private static final NetworkStatus INSTANCE = new NetworkStatus();

    public static NetworkStatus getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return ConnectionMonitor.getInstance().isConnected();
    }
}
