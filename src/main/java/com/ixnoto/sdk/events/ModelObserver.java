package com.ixnoto.sdk.events;

/**
 * Observes the results that the event bus (EventBus) holds under the keys it is subscribed to.
 */
public class ModelObserver<T> {

    /** A result under one of the observer's keys. */
    public void onUpdate(T value) {
    }
}
