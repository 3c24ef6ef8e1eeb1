/*
 * A single shared instance keeps its listeners in a CopyOnWriteArrayList, so each post iterates a
 * snapshot. A listener registered or removed during a post takes effect from the next post.
 */
package com.ixnoto.sdk.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each posted {@link AppEvent} to the listeners registered at that time. */
public class EventDispatcher {

    public interface Listener {
        void onEvent(AppEvent event);
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        // Duplicates are allowed, so registering a listener twice makes it hear each event twice;
        // unregister removes only one occurrence.
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(AppEvent event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
