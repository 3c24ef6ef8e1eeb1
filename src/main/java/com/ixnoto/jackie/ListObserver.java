/*
 * Callback contract for list observers: onNext receives the current list with added and removed
 * items, onComplete an error flag, and the append and remove hooks get old and new lists.
 */
package com.ixnoto.jackie;

import app.diskcache.Identifiable;

import java.util.List;

public interface ListObserver<E extends Identifiable> {

    void onNext(List<E> itemList,
                List<E> addedItemList,
                List<E> removedItemList);

    void onComplete(boolean isError);

    void onItemsAppended(List<E> oldItems, List<E> newItems);
    void onItemsRemoved(List<E> oldItems, List<E> newItems);

}
