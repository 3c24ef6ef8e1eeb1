/*
 * Routes onStatusChanged to onModelChanged, so an observer implements only onModelChanged and can
 * be registered through either ModelStore method.
 */
package com.ixnoto.sdk.store;

/** A {@link ModelListener} under the name that the Classes screens use: told a model's new state. */
public interface ModelObserver<T> extends ModelListener<T> {

    void onModelChanged(T model);

    @Override
    default void onStatusChanged(T status) {
        onModelChanged(status);
    }
}
