/*
 * An immutable wrapper around one value. EventBus.post creates it with the posted key as its data,
 * and the string constants are keys that observers subscribe to.
 */
package com.ixnoto.sdk.events;

/**
 * A result on the event bus (EventBus) with its data; its keys name what it is a result of.
 */
public class Result<T> {

    /** The user's answer to the data consent (GDPR) banner. */
    public static final String GDPR_CONSENT = "gdpr_consent";

    /** javafeed3: the older feed is to load again (its error state's retry). */
    public static final String REFRESH_FEED = "refresh_feed";

    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
