/*
 * An eagerly created singleton holding lists by key, plus two separate listener registries, one
 * for list keys and one for event keys. Registration takes two steps: addListListener or
 * addEventListener returns a small interface, and the listener is attached only when its forKey or
 * forEvent is called. putList stores a list and notifies that key's list listeners, and post
 * derives a key from the event and notifies its event listeners. The maps are plain HashMaps with
 * no locking, so all access must stay on one thread.
 */
package app.shared.network.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older screens' shared data: lists kept under a key, with the listeners of each key's list, and the listeners of
 * each event key.
 */
public final class DataStore {

    private static final DataStore INSTANCE = new DataStore();

    private final Map<String, List<?>> lists = new HashMap<>();
    private final Map<String, List<ListListener<?>>> listListeners = new HashMap<>();
    private final Map<String, List<DataEventListener<?>>> eventListeners = new HashMap<>();

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public boolean hasList(String key) {
        // Also true when null was stored under the key, since containsKey checks only the key.
        return lists.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        // The cast is unchecked, so asking for the wrong element type fails only when an element
        // is read.
        return (List<T>) lists.get(key);
    }

    public ListRegistration addListListener(ListListener<?> listener) {
        // Nothing is attached until forKey runs. The same listener added twice under one key is
        // kept twice and notified twice.
        return key -> listListeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public ListRemoval removeListListener(ListListener<?> listener) {
        return key -> {
            List<ListListener<?>> listeners = listListeners.get(key);
            // remove drops only the first entry that is equal to the listener; a key with no
            // listeners is ignored.
            if (listeners != null) listeners.remove(listener);
        };
    }

    public EventRegistration addEventListener(DataEventListener<?> listener) {
        // The listener is appended to the key's list, which is created on first use.
        return (key, sticky) -> eventListeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public EventRemoval removeEventListener(DataEventListener<?> listener) {
        return key -> {
            List<DataEventListener<?>> listeners = eventListeners.get(key);
            if (listeners != null) listeners.remove(listener);
        };
    }

    public interface ListRegistration {
        void forKey(String key);
    }

    public interface ListRemoval {
        void fromKey(String key);
    }

    public interface EventRegistration {
        void forEvent(String key, boolean sticky);
    }

    public interface EventRemoval {
        void fromEvent(String key);
    }

    // ---- jdisc3: lists put by key (their listeners told) and events posted by key ----

    /** Keeps the list under the key and tells the key's list listeners. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void putList(String key, List<?> list) {
        // The list is stored before anyone is notified, so a listener that calls getList sees the
        // new list.
        lists.put(key, list);
        List<ListListener<?>> listeners = listListeners.get(key);
        if (listeners == null) return;
        // Iterates over a copy, so a listener may register or remove listeners for this key during
        // its callback without a ConcurrentModificationException.
        for (ListListener listener : new ArrayList<>(listeners)) {
            // The list always goes in as the first argument, and the other two are null.
            listener.onListChanged(list, null, null);
        }
    }

    /** Tells the listeners of the event's key (its KEY field, else its class name)). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void post(Object event, boolean sticky) {
        String key;
        try {
            // getField finds only a public field named KEY, and a missing one is caught below. For
            // example, LocationEvent yields "location". A KEY that is not a String throws
            // ClassCastException, and an instance field makes get(null) throw; neither is caught.
            key = (String) event.getClass().getField("KEY").get(null);
        } catch (ReflectiveOperationException e) {
            // For example, an event class without KEY is heard under its fully qualified class
            // name.
            key = event.getClass().getName();
        }
        List<DataEventListener<?>> listeners = eventListeners.get(key);
        // The event is not kept, so listeners that register later never see it.
        if (listeners == null) return;
        for (DataEventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
