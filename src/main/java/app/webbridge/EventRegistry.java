/*
 * Process-wide concurrent map of listeners, shared through a static field.
 */
package app.webbridge;

import java.util.concurrent.ConcurrentHashMap;

public abstract class EventRegistry {
    public static final ConcurrentHashMap listeners = new ConcurrentHashMap();
}
