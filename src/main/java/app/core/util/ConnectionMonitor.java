/*
 * Reports whether the active network is connected. While anyone listens, it relays default-network
 * changes to listeners on the main thread. A single instance is built lazily from the app context.
 * The system callback is registered when the first listener is added and unregistered when the
 * last is removed. Each change is posted to the main looper, where the state is read again and
 * sent to a snapshot of the listeners.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.core.AppGlobals;
import common.core.state.tracking.StateSource;

/** Whether the device is online, and a change listener list fed by the default network's callback. */
public final class ConnectionMonitor {

    private static ConnectionMonitor instance;

    private final ConnectivityManager connectivityManager;
    private final List<StateSource.Listener> listeners = new ArrayList<>();
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyListeners();
        }

        @Override
        public void onLost(Network network) {
            notifyListeners();
        }
    };

    private ConnectionMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized so that two first callers cannot build two instances.
     */
    public static synchronized ConnectionMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectionMonitor(AppGlobals.INSTANCE.appContext());
        }
        return instance;
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public synchronized void addListener(StateSource.Listener listener) {
        // The callback is registered only on the step from zero to one listener, because
        // ConnectivityManager throws if the same callback is registered twice.
        if (listeners.isEmpty()) {
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
        // A listener added twice is kept once, so a single removeListener fully removes it.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(StateSource.Listener listener) {
        // The callback is unregistered only when a real removal empties the list; removing an
        // unknown listener leaves it registered.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }

    private void notifyListeners() {
        // Network callbacks arrive on a system thread, so delivery is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<StateSource.Listener> targets;
            synchronized (this) {
                // The list is copied under the lock, so listeners can add or remove themselves
                // during delivery without a ConcurrentModificationException.
                targets = new ArrayList<>(listeners);
            }
            // The state is read at delivery time rather than taken from onAvailable or onLost, so
            // listeners get the current answer.
            StateSource.Change change = new StateSource.Change(isConnected());
            for (StateSource.Listener l : targets) l.onStateChanged(change);
        });
    }
}
