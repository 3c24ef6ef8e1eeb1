/*
 * Caches lists by ListCursor and tells observers what changed. cacheList replaces the stored copy,
 * and when both an earlier list and observers exist it computes the added and removed items
 * against that earlier list. The observer lists copy on write, so an observer added during a
 * notification does not disturb the loop.
 */
package com.ixnoto.jackie;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older item store's lists: each list cached by its id, and the observers of each. A list cached again is
 * handed to its observers with the items that it gained and lost.
 */
public class Jackie {

    private final Map<ListCursor, List<DataItem>> mLists = new ConcurrentHashMap<>();
    private final Map<ListCursor, List<ListObserver<?>>> mListObservers = new ConcurrentHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends DataItem> void cacheList(Object id, List<E> itemList) {
        ListCursor cursor = new ListCursor(id);
        // Copied, so later changes to the caller's list cannot alter the cached one that the next
        // diff compares against.
        List<DataItem> newList = new ArrayList<>(itemList);
        List<DataItem> oldList = mLists.put(cursor, newList);
        List<ListObserver<?>> observers = mListObservers.get(cursor);
        // The first caching of a list, or caching one with no observers, only stores it.
        if (oldList == null || observers == null) {
            return;
        }
        List<DataItem> added = ListHelper.calculateInsertedItems(oldList, newList);
        List<DataItem> removed = ListHelper.calculateRemovedItems(oldList, newList);
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }
        for (ListObserver observer : observers) {
            // Observers receive the caller's own list along with the two differences.
            observer.onNext(itemList, added, removed);
        }
    }

    /** Adds the observer of the list; false when it already observes it. */
    public boolean addListObserver(ListObserver<?> listObserver, ListCursor cursor) {
        List<ListObserver<?>> observers = mListObservers.computeIfAbsent(cursor, c -> new CopyOnWriteArrayList<>());
        // contains uses the observer's equals, so an equal observer counts as already added.
        if (observers.contains(listObserver)) {
            return false;
        }
        return observers.add(listObserver);
    }

    /** Removes the observer of the list; false when it did not observe it. */
    public boolean removeListObserver(ListObserver<?> listObserver, ListCursor cursor) {
        List<ListObserver<?>> observers = mListObservers.get(cursor);
        return observers != null && observers.remove(listObserver);
    }
}
