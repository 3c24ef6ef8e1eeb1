/*
 * One-method callback that ModelStore calls with the changed kind.
 */
package com.ixnoto.sdk.models;

/** Hears of a change in the cached models of a kind (see {@link ModelStore}). */
public interface ModelListener<T> {
    void onModelEvent(T model);
}
