/*
 * Implemented by the classes that react to the EventBus keys they subscribed to.
 */
package app.core.data.events;

/** Receives the events of the keys it subscribed to. */
public interface EventObserver<T> {
    void onEvent(T event);
}
