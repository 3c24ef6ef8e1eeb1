/*
 * A single shared instance passes each notifyChange argument to an RxJava 1 PublishSubject. The
 * subject delivers it only to subscribers present at that moment, and nothing is replayed to later
 * ones.
 */
package com.ixnoto.sdk.data;

import rx.subjects.PublishSubject;

/**
 * The older SDK's change notices: a changed object, or a {@link DataKeys} key for data that should be reloaded,
 * is handed on to the store's subscribers.
 */
public final class DataStore {

    private static final DataStore INSTANCE = new DataStore();

    private final PublishSubject<Object> changes = PublishSubject.create();

    private DataStore() {
    }

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public void notifyChange(Object changed) {
        changes.onNext(changed);
    }
}
