/*
 * Binds one ListObserver to list ids held by a Jackie instance: to subscribes and from
 * unsubscribes. Null ids or lists are ignored.
 */
package com.ixnoto.jackie;

import java.util.ArrayList;
import java.util.List;

public class ListObservation<E extends DataItem> {

    private ListObserver<E> mListObserver;
    private Jackie mJackie;

    public ListObservation(ListObserver<E> listObserver, Jackie jackie) {
        mListObserver = listObserver;
        mJackie = jackie;
    }

    public void to(Object id) {
        if (id != null) {
            mJackie.addListObserver(mListObserver, new ListCursor(id));
        }
    }

    public void to(Object id, List<E> itemList) {
        if (id != null && itemList != null) {
            // The list is cached before the observer is added, so the cache already holds it when
            // the observer is attached.
            mJackie.cacheList(id, itemList);

            boolean isObservingList = mJackie
                    .addListObserver(mListObserver, new ListCursor(id));

            // When Jackie reports the observer as added, it gets the whole list as both the
            // current and the added items, with nothing removed.
            if (isObservingList) {
                mListObserver
                        .onNext(itemList, itemList, new ArrayList<E>());
            }
        }
    }

    public void from(Object id) {
        if (id != null) {
            boolean isObservingList = mJackie
                    .removeListObserver(mListObserver, new ListCursor(id));

            // onComplete(false) fires only when Jackie reports that the observer was removed.
            if (isObservingList) {
                mListObserver.onComplete(false);
            }
        }
    }

}
