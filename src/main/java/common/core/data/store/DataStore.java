/*
 * Keeps lists of items under string keys in one shared instance, with every method synchronized.
 * putItems replaces a key's list, merging each new item with the cached item at the same index. A
 * merge happens when a merger is registered for the new item's exact class and the cached item is
 * absent or of that same class. getItems returns a copy, or null for an unknown key.
 */
package common.core.data.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-memory store of items under keys (e.g. "/user?id=1"). A merger registered for a class decides what
 * is kept when an item replaces the one stored at the same place under a key.
 */
public final class DataStore {

    public interface Merger<T> {
        T merge(T cached, T incoming);
    }

    private static final DataStore INSTANCE = new DataStore();

    private final Map<String, List<Object>> items = new HashMap<>();
    private final Map<Class<?>, Merger<?>> mergers = new HashMap<>();

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerMerger(Class<T> type, Merger<T> merger) {
        mergers.put(type, merger);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void putItems(String key, List<T> newItems) {
        List<Object> cached = items.get(key);
        List<Object> stored = new ArrayList<>();
        for (int i = 0; i < newItems.size(); i++) {
            T item = newItems.get(i);
            // Mergers are looked up by exact runtime class, so a subclass needs its own merger.
            // Null items are stored as they are.
            Merger<T> merger = item == null ? null : (Merger<T>) mergers.get(item.getClass());
            // Positions beyond the cached list merge with null: three new items over two cached
            // ones give merge(null, third).
            Object old = cached != null && i < cached.size() ? cached.get(i) : null;
            if (merger != null && (old == null || old.getClass() == item.getClass())) {
                item = merger.merge((T) old, item);
            }
            stored.add(item);
        }
        items.put(key, stored);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getItems(String key) {
        List<Object> stored = items.get(key);
        return stored == null ? null : (List<T>) new ArrayList<>(stored);
    }
}
