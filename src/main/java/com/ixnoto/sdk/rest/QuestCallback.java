/*
 * Base class whose hooks a QuestRequest calls; every hook does nothing by default, so subclasses
 * override only the events they need.
 */
package com.ixnoto.sdk.rest;

import java.util.List;

/**
 * Hears of what a {@link QuestRequest} loads, on the main thread: the start of a load, the first page (or a refresh),
 * a further page, or a failure. Items are parsed as the type this callback is declared with
 * ({@code new QuestCallback<ClassItem>() {...}} gives ClassItem). {@code onLoaded} and {@code onItemsLoaded} are the
 * two names its callers give the first page.
 */
public abstract class QuestCallback<T> {

    public void onStart() {
    }

    /**
     * Forwards to onItemsLoaded, so overriding either name receives the first page; an override of
     * onLoaded that skips super leaves onItemsLoaded uncalled.
     */
    public void onLoaded(List<T> items) {
        onItemsLoaded(items);
    }

    public void onItemsLoaded(List<T> items) {
    }

    public void onLoadedMore(List<T> items) {
    }

    public void onError(Throwable error) {
    }
}
