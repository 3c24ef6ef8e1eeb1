/*
 * Holds a cache of each item's latest state by ItemCursor, the listeners tracking each cursor, and
 * a list of all added listeners. addListener(l).track(item, notify) caches the item and attaches
 * the listener to its cursor. put caches a new state and calls that cursor's listeners, and
 * removeListener(l).untrack(item) detaches the listener. The maps are concurrent and the lists
 * copy-on-write, so no loop sees a list change mid-iteration.
 */
package com.ixnoto.sdk.jackie;

import com.ixnoto.core.jackie.ItemCursor;

import app.diskcache.Identifiable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The items that views show, by cursor (type and id): a view tracks its item with a listener,
 * and an item's new state put here is cached and handed to the listeners that track it.
 */
public final class ItemStore {

    private static final ItemStore INSTANCE = new ItemStore();

    /**
     * Public and mutable, so other code can read or replace entries directly, without the listener
     * calls that put makes.
     */
    public final Map<ItemCursor, Identifiable> cache = new ConcurrentHashMap<>();
    private final Map<ItemCursor, List<ItemListener<?>>> tracking = new ConcurrentHashMap<>();
    private final List<ItemListener<?>> listeners = new CopyOnWriteArrayList<>();

    public static ItemStore getInstance() {
        return INSTANCE;
    }

    /** Adds the listener; the next {@link Tracking#track} names the item it follows. */
    public Tracking addListener(ItemListener<?> listener) {
        listeners.add(listener);
        return new Tracking(listener);
    }

    /**
     * Removing the listener here does not detach it from the items it tracks; calling untrack on
     * the returned Tracking does that.
     */
    public Tracking removeListener(ItemListener<?> listener) {
        listeners.remove(listener);
        return new Tracking(listener);
    }

    /** Caches the item's new state and tells the listeners that track it. */
    public void put(Identifiable item) {
        // The cursor identifies the item by type and id, so a new object for the same item
        // replaces the cached one and reaches the same listeners.
        ItemCursor cursor = new ItemCursor(item);
        cache.put(cursor, item);
        List<ItemListener<?>> trackers = tracking.get(cursor);
        // An item that no listener tracks is still cached before returning.
        if (trackers == null) {
            return;
        }
        for (ItemListener<?> listener : new ArrayList<>(trackers)) {
            listener.onItemUpdated(item);
        }
    }

    /** The newer state of an item: the update, or the current one when there is none. */
    public <T extends Identifiable> T merge(T current, T update) {
        // Chooses by nullness alone, without comparing or combining fields: merge(a, b) with a
        // non-null b is always b, and with a null b it is a.
        return update != null ? update : current;
    }

    /** A listener's hold on the items that it follows. */
    public final class Tracking {
        private final ItemListener<?> listener;

        Tracking(ItemListener<?> listener) {
            this.listener = listener;
        }

        /** Follows the item, cached as its latest state; with notify, the listener hears it at once. */
        public void track(Identifiable item, boolean notify) {
            if (item == null) {
                return;
            }
            ItemCursor cursor = new ItemCursor(item);
            // Overwrites any state put earlier for this cursor with the item passed here.
            cache.put(cursor, item);
            // computeIfAbsent creates the cursor's list atomically. Tracking the same item twice
            // adds the listener twice, so it then hears each put twice.
            tracking.computeIfAbsent(cursor, c -> new CopyOnWriteArrayList<>()).add(listener);
            if (notify) {
                listener.onItemUpdated(item);
            }
        }

        public void untrack(Identifiable item) {
            if (item == null) {
                return;
            }
            List<ItemListener<?>> trackers = tracking.get(new ItemCursor(item));
            if (trackers != null) {
                // Removes one occurrence only, and an emptied list stays in the map.
                trackers.remove(listener);
            }
        }
    }
}
