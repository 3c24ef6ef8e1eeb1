/*
 * Runs paged list loads. A Builder fills a serializable State, and request builds the GET path
 * from it and calls ApiService on an I/O thread. Each answer updates the page, the total and the
 * cursor before its items are parsed and posted to the main thread. All results pass through
 * deliver, which drops them unless the request is bound and has a callback when they arrive. load
 * starts over at page one and loadNext continues; paging follows page numbers, or the last
 * answer's cursor when a next-page key is set.
 */
package com.ixnoto.sdk.rest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * A paged GET of a list from the older REST API ({@link ApiService}), handed to its {@link QuestCallback} on the main
 * thread while bound. The list is the answer's {@code dataKey} array (its first array when none is given);
 * "total_pages" tells how far it goes. Its state (request and page) survives a recreated screen through
 * {@link #save}/{@link #restore}.
 */
public class QuestRequest {

    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** What is kept across a recreated screen. */
    public static class State implements Serializable {
        String path;
        String dataKey;
        /**
         * Insertion order is the query order, and a null value is left out of the query.
         */
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        /**
         * The last page delivered; 0 before any load.
         */
        int currentPage;
        /**
         * -1 means unknown, and loadNext keeps asking until an answer gives total_pages.
         */
        int totalPages = -1;
        String pageKey = "page";
        /**
         * When false and no cursor applies, no paging parameter is sent.
         */
        boolean usePageNumbers = true;
        /**
         * When set, later pages send this key with nextCursor instead of a page number.
         */
        String nextPageKey;
        /**
         * The last answer's next_page as text, or null when it gave none, which ends cursor
         * paging.
         */
        Object nextCursor;
    }

    /** The paths whose answers were seen to carry a next-page cursor ("next_page"). */
    private static final java.util.Set<String> CURSOR_PATHS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private final State state;
    /**
     * Read on the main thread when results arrive, so a callback set later still receives pending
     * results.
     */
    private QuestCallback<?> callback;
    /**
     * The load in flight, cancelled before each new one starts.
     */
    private Subscription running;
    /**
     * Starts bound, so a built or restored request delivers at once.
     */
    private boolean bound = true;
    /**
     * Every callback runs through this handler on the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private QuestRequest(State state) {
        this.state = state;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns null when there is no bundle or the key holds no State; the restored request has no
     * callback until setCallback.
     */
    public static QuestRequest restore(Bundle savedState, String key) {
        Serializable state = savedState == null ? null : savedState.getSerializable(key);
        return state instanceof State ? new QuestRequest((State) state) : null;
    }

    public static void save(Bundle outState, QuestRequest request, String key) {
        // Stores the request's live State object, not a copy; nothing is stored for a null
        // request.
        if (request != null) outState.putSerializable(key, request.saveState());
    }

    public State saveState() {
        return state;
    }

    public void setCallback(QuestCallback<?> callback) {
        this.callback = callback;
    }

    /** Results reach the callback from now on. */
    public void bind() {
        bound = true;
    }

    /** Stops a running load; no result reaches the callback any more. */
    public void unbind() {
        // The flag is cleared first, so results already posted to the main thread are dropped when
        // they run.
        bound = false;
        ApiService.unsubscribe(running);
        running = null;
    }

    public void destroy() {
        unbind();
        // Clearing the callback means nothing still pending can reach it.
        callback = null;
    }

    /** Forgets how far it has paged: the next load starts again from the first page. */
    public void reset() {
        ApiService.unsubscribe(running);
        // Back to a fresh State's values, so loadNext then asks for page 1 and counts the pages
        // anew.
        state.currentPage = 0;
        state.totalPages = -1;
        state.nextCursor = null;
    }

    /** Loads the first page (the items replace the callback's). */
    public void load() {
        request(1);
    }

    public void subscribe() {
        bind();
    }

    public void unsubscribe() {
        unbind();
    }

    /** Loads the page after the last one loaded, when there is one; else the callback gets no more items. */
    public void loadNext() {
        // In cursor mode there is more while the last answer gave a cursor. In page mode there is
        // more while the total is unknown or not yet reached: with totalPages 3, page 2 leads to
        // page 3, and after page 3 there is no more.
        boolean more = state.nextPageKey != null ? state.nextCursor != null
                : state.totalPages < 0 || state.currentPage < state.totalPages;
        if (!more) {
            // Signals the end with an empty onLoadedMore instead of sending a request.
            deliver(new ArrayList<>(), null, true);
            return;
        }
        request(state.currentPage + 1);
    }

    /** Whether answers of {@code path} have been seen to page by a next-page cursor rather than by page numbers. */
    public static boolean usesNextPageCursor(String path) {
        return CURSOR_PATHS.contains(path);
    }

    /** The list's name in the views log: its path. */
    public String getSource() {
        return state.path;
    }

    /** The list as the photo screen pages it on: its path, parameters and next page. */
    public com.ixnoto.core.rest.RequestState getKey() {
        com.ixnoto.core.rest.QueryMap query = new com.ixnoto.core.rest.QueryMap();
        for (Map.Entry<String, Object> param : state.params.entrySet()) query.put(param.getValue(), param.getKey());
        // The next page is the cursor in cursor mode, otherwise the number after the current page.
        Object next = state.nextPageKey != null ? state.nextCursor : state.currentPage + 1;
        return new com.ixnoto.core.rest.RequestState(state.path, query, null, false, null, getSource(), next, null);
    }

    public void refresh() {
        reset();
        load();
    }

    private void request(int page) {
        ApiService.unsubscribe(running);
        // A versioned path ("/v2/classes") goes from the API host's root; any other goes under the API URL.
        boolean rooted = state.path.matches("/v\\d+/.*");
        // Strips a leading slash from an unversioned path, so /classes becomes classes and
        // resolves under the API URL rather than the host root.
        StringBuilder path = new StringBuilder(rooted || !state.path.startsWith("/") ? state.path : state.path.substring(1));
        // A path that already carries a query continues it with '&'.
        char sep = state.path.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> param : state.params.entrySet()) {
            if (param.getValue() == null) continue;
            path.append(sep).append(encode(param.getKey())).append('=').append(encode(String.valueOf(param.getValue())));
            sep = '&';
        }
        // The cursor is sent only for later pages; page 1 falls through to a page number when page
        // numbers are on.
        if (state.nextPageKey != null && page > 1) {
            path.append(sep).append(encode(state.nextPageKey)).append('=').append(encode(String.valueOf(state.nextCursor)));
        } else if (state.usePageNumbers) {
            // e.g. path /v2/classes, params {rpp: 20}, page 2 gives /v2/classes?rpp=20&page=2.
            path.append(sep).append(encode(state.pageKey)).append('=').append(page);
        }
        // onStart is posted only if the request is bound, with a callback, at this moment.
        QuestCallback<?> target = callback;
        if (bound && target != null) main.post(target::onStart);
        // The answer handler also runs on the I/O thread, which is why it hands items to deliver
        // instead of calling the callback directly.
        running = ApiService.getInstance().<JsonObject>request("GET", path.toString(), null, JsonObject.class)
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    // State is updated before delivery, so a loadNext made from the callback sees
                    // the new page.
                    state.currentPage = page;
                    // A missing total leaves the old value.
                    if (json.has("total_pages")) state.totalPages = json.get("total_pages").getAsInt();
                    state.nextCursor = json.has("next_page") && !json.get("next_page").isJsonNull()
                            ? json.get("next_page").getAsString() : null;
                    // Any answer with a next_page member, null or not, marks the path as
                    // cursor-paged for usesNextPageCursor.
                    if (json.has("next_page")) CURSOR_PATHS.add(state.path);
                    // Page 1 goes to onLoaded and later pages to onLoadedMore.
                    deliver(items(json), null, page > 1);
                }, error -> deliver(null, error, page > 1));
    }

    private List<Object> items(JsonObject json) {
        List<Object> items = new ArrayList<>();
        Type type = itemType();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Without a dataKey, the first array member in the answer's order is taken; with one,
            // only that member counts, and it must be an array. No match gives an empty list.
            boolean wanted = state.dataKey == null ? entry.getValue().isJsonArray() : entry.getKey().equals(state.dataKey);
            if (wanted && entry.getValue().isJsonArray()) {
                JsonArray array = entry.getValue().getAsJsonArray();
                // Each element is parsed with the snake_case Gson as the callback's item type.
                for (JsonElement item : array) items.add(GSON.fromJson(item, type));
                break;
            }
        }
        return items;
    }

    /** The item type that the callback was declared with. */
    private Type itemType() {
        // For an anonymous new QuestCallback<ClassItem>() {} the generic superclass is
        // QuestCallback<ClassItem>; a raw subclass, or no callback, falls back to JsonObject.
        Type type = callback == null ? null : callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return JsonObject.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(List<Object> items, Throwable error, boolean more) {
        // Posted even when unbound, because the bound and callback check runs on the main thread,
        // so an unbind between the answer and this run still drops it.
        main.post(() -> {
            QuestCallback target = callback;
            if (!bound || target == null) return;
            // A failure goes to onError whichever page it was.
            if (error != null) target.onError(error);
            else if (more) target.onLoadedMore(items);
            else target.onLoaded(items);
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        /**
         * This State object becomes the built request's own State.
         */
        private final State state = new State();
        private QuestCallback<?> callback;

        /** The list's path: under the API URL, or from the API host's root when it names its version ("/v2/..."). */
        public Builder path(String path) {
            state.path = path;
            return this;
        }

        public Builder endpoint(String endpoint) {
            return path(endpoint);
        }

        public Builder dataKey(String dataKey) {
            state.dataKey = dataKey;
            return this;
        }

        public Builder param(RequestParam param) {
            // A repeated name replaces the earlier value but keeps its first position.
            state.params.put(param.name, param.value);
            return this;
        }

        public Builder params(Map<String, Object> params) {
            // A null map adds nothing.
            if (params != null) state.params.putAll(params);
            return this;
        }

        public Builder params(com.ixnoto.core.rest.QueryMap params) {
            return params(params == null ? null : params.toMap());
        }

        public Builder pageKey(String pageKey) {
            state.pageKey = pageKey;
            return this;
        }

        public Builder usePageNumbers(boolean usePageNumbers) {
            state.usePageNumbers = usePageNumbers;
            return this;
        }

        /**
         * Turns on cursor paging for the pages after the first.
         */
        public Builder nextPageKey(String nextPageKey) {
            state.nextPageKey = nextPageKey;
            return this;
        }

        public Builder callback(QuestCallback<?> callback) {
            this.callback = callback;
            return this;
        }

        public QuestRequest build() {
            QuestRequest request = new QuestRequest(state);
            // Without a callback, items parse as JsonObject, since the item type is read from the
            // callback.
            request.setCallback(callback);
            return request;
        }
    }
}
