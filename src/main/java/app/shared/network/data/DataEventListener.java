/*
 * Has a single method, so a lambda can serve as a listener.
 */
package app.shared.network.data;

/** Told of each event that the {@link DataStore} dispatches under the key it listens to. */
public interface DataEventListener<E> {
    void onEvent(E event);
}
