/*
 * A three-list callback; DataStore.putList fills only the first argument and passes null for the
 * other two.
 */
package app.shared.network.data;

import java.util.List;

/** Told when a list that the {@link DataStore} holds under a key changes: the new features, categories and others. */
public interface ListListener<T> {
    void onListChanged(List<T> features, List<T> categories, List<T> others);
}
