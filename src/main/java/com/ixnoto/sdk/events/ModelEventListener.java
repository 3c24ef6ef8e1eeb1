/*
 * ModelEventBus calls it with each posted version of any watched model.
 */
package com.ixnoto.sdk.events;

/** Told of a new version of a model it watches on the ModelEventBus. */
public interface ModelEventListener<T> {
    void onModelChanged(T model);
}
