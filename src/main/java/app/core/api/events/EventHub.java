/*
 * Keeps, for each event-type string, a list of listeners that a Registration turns on or off. A
 * Registration wraps one listener, and its calls can be chained. Every change to the shared map is
 * synchronized on that map, so registrations from several threads do not corrupt it.
 */
package app.core.api.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event hub: a listener is added, then turned on (or off) for an event type.
 */
public final class EventHub {

    private static final EventHub INSTANCE = new EventHub();

    /**
     * A type's list is created on first use and is not removed when it becomes empty.
     */
    private final Map<String, List<EventListener<?>>> listeners = new HashMap<>();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    /**
     * Each call returns a fresh Registration; nothing is stored until on is called with true.
     */
    public Registration addListener(EventListener<?> listener) {
        return new Registration(listener);
    }

    public Registration removeListener(EventListener<?> listener) {
        return new Registration(listener);
    }

    /** One listener's subscriptions. */
    public final class Registration {
        private final EventListener<?> listener;

        Registration(EventListener<?> listener) {
            this.listener = listener;
        }

        /** Turns the listener on for the type, or off when enabled is false. */
        public Registration on(String type, boolean enabled) {
            // Calling on with false is the same as off, so a toggle can pass its state straight
            // through.
            if (!enabled) {
                return off(type);
            }
            synchronized (listeners) {
                List<EventListener<?>> list = listeners.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(type, list);
                }
                // A listener turned on twice for one type is kept only once.
                if (!list.contains(listener)) {
                    list.add(listener);
                }
            }
            return this;
        }

        public Registration off(String type) {
            synchronized (listeners) {
                List<EventListener<?>> list = listeners.get(type);
                if (list != null) {
                    list.remove(listener);
                }
            }
            return this;
        }
    }
}
