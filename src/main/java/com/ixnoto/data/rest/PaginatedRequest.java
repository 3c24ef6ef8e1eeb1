/*
 * Wraps one shared paginated request for a screen. load copies this object's path, params and page
 * into the inner request and installs a listener. That listener writes the page number back,
 * stores the items under the list key and forwards them to the callback. bind and unbind gate both
 * the callback calls and the inner subscription. save and restore carry path, params, list key,
 * clientParams and page through a Bundle, so a recreated screen resumes at the same page.
 */
package com.ixnoto.data.rest;

import android.os.Bundle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import app.shared.network.data.DataStore;
import app.shared.network.request.QueryParams;

/**
 * A paged list request of the V2 screens: loads the pages of its path (or of the "__url" parameter's API URL) and hands
 * them to its callback while bound; a list key also keeps the loaded list in the shared DataStore under that key.
 * The item type is the one that the callback is declared with.
 */
public class PaginatedRequest<T> {

    public final String path;
    public QueryParams params;
    public final String listKey;
    public GalleryListCallback<T> callback;
    public final boolean clientParams;
    public int page = 1;
    /**
     * Every load reuses this one inner request and overwrites its fields, so only the listener of
     * the latest load is called.
     */
    private final app.shared.network.request.PaginatedRequest<T> pages = new app.shared.network.request.PaginatedRequest<>();
    private boolean bound;

    public PaginatedRequest(String path, QueryParams params, String listKey, GalleryListCallback<T> callback,
                            boolean clientParams, Object a5, Object a6, boolean b7, boolean b8, Object a9,
                            boolean b10, Object a11) {
        this.path = path;
        this.params = params;
        this.listKey = listKey;
        this.callback = callback;
        this.clientParams = clientParams;
    }

    /** The request saved in the bundle under the key (its path, query, list key and page), or null. */
    @SuppressWarnings("unchecked")
    public static PaginatedRequest restore(Bundle state, String key) {
        // A null state and a missing key both give null, as on a first start with no saved
        // instance.
        Bundle saved = state == null ? null : state.getBundle(key);
        if (saved == null) return null;
        PaginatedRequest request = new PaginatedRequest(saved.getString("path"),
                (QueryParams) saved.getSerializable("params"), saved.getString("listKey"), null,
                saved.getBoolean("clientParams"), null, null, false, false, null, false, null);
        // Defaults to 1 when the key is absent, the same as a fresh request.
        request.page = saved.getInt("page", 1);
        return request;
    }

    public static void save(Bundle state, PaginatedRequest request, String key) {
        Bundle saved = new Bundle();
        saved.putString("path", request.path);
        saved.putSerializable("params", request.params);
        saved.putString("listKey", request.listKey);
        saved.putBoolean("clientParams", request.clientParams);
        saved.putInt("page", request.page);
        state.putBundle(key, saved);
    }

    public void bind() {
        bound = true;
        pages.subscribe();
    }

    public void unbind() {
        bound = false;
        pages.unsubscribe();
    }

    public boolean isFirstPage() {
        return page <= 2;
    }

    public void refresh() {
        // Resets to page 1 and loads at once; the page field is then replaced by the number the
        // inner request reports.
        page = 1;
        load();
    }

    /** Loads the next page. */
    public void load() {
        if (bound && callback != null) callback.onLoading();
        pages.path = path;
        pages.queryParams = params;
        pages.page = page;
        pages.itemType = itemType();
        pages.listener = new app.shared.network.request.PaginatedRequest.Listener<T>() {
            @Override
            public void onPage(List<T> items, boolean firstPage) {
                // Takes the page number the inner request holds after this page, so the next load
                // and a later save continue from there.
                page = pages.page;
                // Stored whether or not the request is bound; only delivery to the callback
                // depends on bind.
                if (listKey != null) DataStore.getInstance().putList(listKey, items);
                if (bound && callback != null) callback.onSuccess(items);
            }

            @Override
            public void onError(Throwable error) {
                if (bound && callback != null) callback.onError(error);
            }
        };
        pages.load();
    }

    private Type itemType() {
        // Reads the callback's class, so load needs a non-null callback. An anonymous
        // GalleryListCallback<Photo> gives Photo; a class whose direct superclass is not
        // parameterized gives Object.
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
