/*
 * Subclasses implement onUpdate, which the EventBus calls on each publish and once when binding.
 */
package com.ixnoto.sdk.bus;

/** Told each new state of the model that it is bound to on the {@link EventBus}. */
public abstract class ModelObserver<T> {

    public abstract void onUpdate(T model);
}
