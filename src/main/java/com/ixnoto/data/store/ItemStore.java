/*
 * Keeps one app-wide map of items by id and a list of listeners. put replaces any item with an
 * equal id and, unless silent, hands the item to every listener in the order they were added.
 */
package com.ixnoto.data.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.diskcache.Identifiable;

/** The V2 screens' items by id: a put item replaces the one kept and is handed to the listeners. */
public final class ItemStore {

    private static final ItemStore INSTANCE = new ItemStore();

    private final Map<Object, Identifiable> items = new HashMap<>();
    private final List<Consumer<Identifiable>> listeners = new ArrayList<>();

    public static ItemStore getInstance() {
        return INSTANCE;
    }

    public void put(Identifiable item, boolean silent) {
        items.put(item.getId(), item);
        if (silent) return;
        // Iterates a copy, so a listener that adds or removes listeners during the call does not
        // break the loop.
        for (Consumer<Identifiable> listener : new ArrayList<>(listeners)) listener.accept(item);
    }

    public void addListener(Consumer<Identifiable> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<Identifiable> listener) {
        listeners.remove(listener);
    }
}
