/*
 * An event with no payload; listeners react only to its arrival.
 */
package app.shared.network.data;

/** The photo categories changed (the discover page then rebuilds its category cards). */
public class CategoriesEvent {
    /**
     * Equals the class-name key that DataStore.post would fall back to anyway.
     */
    public static final String KEY = CategoriesEvent.class.getName();
}
