/*
 * Declares one callback, which ModelStore.publish calls with each observed model it publishes.
 */
package com.ixnoto.sdk.store;

/** Told when a model that the {@link ModelStore} observes changes. */
public interface ModelListener<T> {
    void onStatusChanged(T status);
}
