/*
 * Keeps one process-wide instance that holds a list of listeners for each cache kind. Callers
 * first pick the listener with subscribe or unsubscribe, which only wrap it and change nothing.
 * They then name the kind with to or from, which edit the shared map. The lists are copy-on-write,
 * so one thread can walk a list while another adds or removes entries without an exception.
 */
package com.ixnoto.sdk.models;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older SDK's register of who listens for changes of which kind of cached model:
 * {@code subscribe(listener).to(kind, ...)} and {@code unsubscribe(listener).from(kind)}.
 */
public final class ModelStore {

    private static final ModelStore INSTANCE = new ModelStore();

    /**
     * One list per kind, created by the first to(); a kind nobody subscribed to has no entry.
     */
    private final Map<CacheType, List<ModelListener<CacheType>>> listeners = new ConcurrentHashMap<>();

    public static ModelStore getInstance() {
        return INSTANCE;
    }

    public Subscription subscribe(ModelListener<CacheType> listener) {
        return new Subscription(listener);
    }

    public Subscription unsubscribe(ModelListener<CacheType> listener) {
        return new Subscription(listener);
    }

    /** A listener on its way to (or from) the listeners of a kind. */
    public final class Subscription {
        private final ModelListener<CacheType> listener;

        Subscription(ModelListener<CacheType> listener) {
            this.listener = listener;
        }

        /** Registers the listener for the kind; when {@code notifyNow}, it hears of the kind at once. */
        public void to(CacheType type, boolean notifyNow) {
            // computeIfAbsent creates the list atomically; subscribing the same listener twice
            // keeps both entries.
            listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
            if (notifyNow) {
                listener.onModelEvent(type);
            }
        }

        public void from(CacheType type) {
            List<ModelListener<CacheType>> registered = listeners.get(type);
            if (registered != null) {
                // Removes one occurrence only; an unknown kind or listener is ignored.
                registered.remove(listener);
            }
        }
    }
}
