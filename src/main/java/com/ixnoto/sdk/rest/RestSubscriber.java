/*
 * Receives a RestBinder's results on the main thread: page 1 through onItemsLoaded, later pages
 * through onItemsAppended and failures through onError.
 */
package com.ixnoto.sdk.rest;

import java.util.List;

/** Hears of the items that a {@link RestBinder} loads: a first page (or a refresh), a further page, or a failure. */
public abstract class RestSubscriber<T> {

    public abstract void onItemsLoaded(List<T> items);

    public abstract void onItemsAppended(List<T> items);

    public abstract void onError(Throwable e);
}
