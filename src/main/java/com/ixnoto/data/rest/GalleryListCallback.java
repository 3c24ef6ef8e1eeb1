/*
 * Receives the stages of a paged load: only onLoading has an empty default, and subclasses must
 * handle the page and error handlers.
 */
package com.ixnoto.data.rest;

import java.util.List;

/** Told as a paged list request loads: when it starts, each page's items, or its error. */
public abstract class GalleryListCallback<T> {

    public void onLoading() {
    }

    public abstract void onSuccess(List<T> items);

    public abstract void onError(Throwable error);
}
