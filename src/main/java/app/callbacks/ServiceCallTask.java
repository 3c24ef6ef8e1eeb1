/*
 * Runnable that reads one feature flag for the current session from the runtime database and
 * stores the value in a shared AtomicReference, which also serves as the monitor. The kind passed
 * at construction selects the flag and its type: string, loader string, long, double, or int for
 * any other value. The whole run holds the reference's lock, so a caller must wait on that same
 * reference object for the notify to reach it.
 */
package app.callbacks;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceCallTask implements Runnable {
    /**
     * 0 selects STRING_FLAG, 1 STRING_LOADER_FLAG, 2 LONG_FLAG, 3 DOUBLE_FLAG, and any other
     * number selects INT_FLAG.
     */
    public final int kind;
    public final MeasurementHost host;
    public final AtomicReference result;

    public ServiceCallTask(MeasurementHost measurementHost, AtomicReference atomicReference, int i) {
        this.kind = i;
        this.host = measurementHost;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        // Stores the flag value for the current session and wakes the thread waiting on the reference
        synchronized (this.result) {
            // Every branch returns from inside the try, so the finally block runs on each path.
            try {
                switch (this.kind) {
                    case 0:
                        AtomicReference atomicReference = this.result;
                        AppRuntime appRuntime = (AppRuntime) this.host.runtime;
                        atomicReference.set(appRuntime.database.readString(appRuntime.currentSession().getId(), FeatureFlags.STRING_FLAG));
                        return;
                    case 1:
                        AtomicReference atomicReference2 = this.result;
                        AppRuntime appRuntime2 = (AppRuntime) this.host.runtime;
                        RuntimeDatabase database = appRuntime2.database;
                        String id = appRuntime2.currentSession().getId();
                        FeatureFlag flag = FeatureFlags.STRING_LOADER_FLAG;
                        String value;
                        // With no session id the flag resolves from null, and the database source
                        // is not consulted at all.
                        if (id == null) {
                            value = (String) flag.resolve(null);
                        } else {
                            value = (String) flag.resolve(database.source.lookup(id, flag.key));
                        }
                        atomicReference2.set(value);
                        return;
                    case 2:
                        AtomicReference atomicReference3 = this.result;
                        AppRuntime appRuntime3 = (AppRuntime) this.host.runtime;
                        atomicReference3.set(appRuntime3.database.readLong(appRuntime3.currentSession().getId(), FeatureFlags.LONG_FLAG));
                        return;
                    case 3:
                        AtomicReference atomicReference4 = this.result;
                        AppRuntime appRuntime4 = (AppRuntime) this.host.runtime;
                        atomicReference4.set(appRuntime4.database.readDouble(appRuntime4.currentSession().getId(), FeatureFlags.DOUBLE_FLAG));
                        return;
                    default:
                        AtomicReference atomicReference5 = this.result;
                        AppRuntime appRuntime5 = (AppRuntime) this.host.runtime;
                        // The default branch catches every kind other than 0 to 3, for example 4
                        // or -1, and reads an int flag.
                        atomicReference5.set(appRuntime5.database.readInt(appRuntime5.currentSession().getId(), FeatureFlags.INT_FLAG));
                        return;
                }
            } finally {
                // notify must be called while holding the reference's monitor, which the enclosing
                // synchronized block provides. Because it sits in finally, a waiter is woken even
                // when a read throws.
                this.result.notify();
            }
        }
    }
}
