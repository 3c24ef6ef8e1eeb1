package com.ixnoto.sdk.rest;

/** Hears of what a {@link RestBinder} loads, as a {@link RestSubscriber}, and also of each request as it starts. */
public abstract class RestBinderListener<T> extends RestSubscriber<T> {

    /** A request (the first page, a refresh or the next page) has started. */
    public abstract void onLoadStarted();
}
