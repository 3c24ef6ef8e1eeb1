/*
 * Implemented by the classes that react to one kind of event object T.
 */
package app.core.api.events;

/** Hears the events of the types that it is turned on for in the EventHub. */
public interface EventListener<T> {
    void onEvent(T event);
}
