/*
 * Merges a cached item, possibly null, with an incoming one without changing its id.
 */
package app.diskcache;

public interface ItemAdapter<T extends Identifiable> {
    T adapt(T identifiable, T identifiable2);
}
