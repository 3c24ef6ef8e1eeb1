/*
 * Funnels first pages and later pages alike into onSuccess, so a callback cannot tell a replaced
 * list from an appended page; each call carries only that page's items.
 */
package com.ixnoto.sdk.rest;

import java.util.List;

/**
 * Hears of the list that a {@link RestBinder} loads, as one result: each page that comes (the first, a refresh or a
 * further one) is handed on whole to {@link #onSuccess}; a failure to {@link #onError}.
 */
public abstract class RestCallback<T> extends RestSubscriber<T> {

    public abstract void onSuccess(List<T> result);

    @Override
    public void onItemsLoaded(List<T> items) {
        onSuccess(items);
    }

    @Override
    public void onItemsAppended(List<T> items) {
        onSuccess(items);
    }
}
