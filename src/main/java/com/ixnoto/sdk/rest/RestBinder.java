/*
 * Fetches a list from a REST endpoint and feeds it to one RestSubscriber on the main thread, page
 * by page, either by page number or by a cursor that each answer returns. A Builder fills a
 * RestBinderState (endpoint, query, paging), and the binder keeps reading and updating that state,
 * so a binder recreated with fromState resumes where it was. load, refresh and loadNextPage go
 * through request, which builds the GET path, runs it on an I/O thread, updates the paging and
 * passes the parsed items to deliver. deliver posts to the main thread and drops the result unless
 * subscribe has been called and not undone; cursor binders use requestCursor instead.
 */
package com.ixnoto.sdk.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Loads a list from a REST endpoint of the API (GET, the endpoint under the API URL) page by page and hands the
 * items to its {@link RestSubscriber}, on the main thread. The answer's items are its first array (e.g. "users");
 * "total_pages" and "total_items" tell how far it goes. Items are parsed as the subscriber's item type.
 */
public class RestBinder {

    /**
     * Maps underscored JSON names onto camel-case fields, so an item's "first_name" fills a field
     * named firstName.
     */
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final RestBinderState state;
    private RestSubscriber<?> listener;
    /**
     * The request in flight, replaced on every request, so that a new request or unsubscribe can
     * stop it.
     */
    private Subscription running;
    /**
     * Gates deliver: results that arrive while this is false are dropped, and so are results
     * already posted to the main thread.
     */
    private boolean subscribed;
    /**
     * Bound to the main looper, so every listener call happens on the main thread, whatever thread
     * the answer came on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The items' type when the listener's declaration does not name it (a generic list's subscriber). */
    private Type itemType;

    private RestBinder(RestBinderState state) {
        this.state = state;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A binder made from a saved state has no listener and no explicit item type. setListener must
     * be called before results can be delivered, and items are then parsed as the listener's
     * declared type.
     */
    public static RestBinder fromState(RestBinderState state) {
        return new RestBinder(state);
    }

    public RestBinderState getState() {
        return state;
    }

    public void setListener(RestSubscriber<?> listener) {
        this.listener = listener;
    }

    /**
     * Null until an answer carrying total_items arrives, and again after a resetting refresh.
     */
    public Integer getTotalResults() {
        return state.totalResults;
    }

    /** Results reach the listener from now on. */
    public void subscribe() {
        subscribed = true;
        // Only a RestCallback triggers a first load here, and only when nothing is in flight and
        // no page has been loaded yet. A binder restored with pages already loaded does not
        // refetch, and other listeners must call load themselves.
        if (listener instanceof RestCallback && running == null && state.currentPage == 0) load();
    }

    /** Stops a running request; no result reaches the listener any more. */
    public void unsubscribe() {
        subscribed = false;
        // Stopping the request is not enough on its own: a result already posted to the main
        // thread still runs, and deliver discards it because subscribed is now false.
        ApiService.unsubscribe(running);
        running = null;
    }

    /** Loads the first page (the items replace the listener's). */
    public void load() {
        request(1);
    }

    public void refresh() {
        // Without the reset, the paging fields keep their old values until the first page's answer
        // overwrites them. With the reset, getTotalResults reads null meanwhile and the page count
        // is unknown again.
        if (state.resetOnRefresh) {
            state.currentPage = 0;
            state.totalPages = -1;
            state.totalResults = null;
        }
        load();
    }

    /** Loads the page after the last one loaded, if the list is paginated and has more. */
    public void loadNextPage() {
        // A totalPages of -1 means no answer has given the page count yet, so paging continues
        // until one does. For example, currentPage 3 with totalPages 3 ends here, while
        // currentPage 2 requests page 3.
        if (!state.paginated || (state.totalPages >= 0 && state.currentPage >= state.totalPages)) {
            // Nothing more to load: tell the listener with no new items, so its loading state ends.
            deliver(new ArrayList<>(), null, true);
            return;
        }
        request(state.currentPage + 1);
    }

    private void request(int page) {
        // A cursor binder ignores the page number; only whether it is past the first page matters,
        // which decides between replacing and appending.
        if (state.cursorKey != null) { requestCursor(page > 1); return; } // javafeed3: a binder paged by a cursor
        // The previous request is stopped first, so a slow earlier page cannot land after this
        // one.
        ApiService.unsubscribe(running);
        // The leading slash is dropped so the path stays relative: "/users" and "users" give the
        // same request.
        StringBuilder path = new StringBuilder(state.endpoint.startsWith("/") ? state.endpoint.substring(1) : state.endpoint);
        char sep = '?';
        for (Map.Entry<String, Object> param : state.params.entrySet()) {
            if (param.getValue() == null) continue;
            // The first parameter gets '?' and each later one '&', while null-valued parameters
            // are left out entirely. For example, params {q: "a b", sort: null} with pageParam
            // "page" and page 2 give "users?q=a+b&page=2", since URLEncoder turns the space into
            // '+'.
            path.append(sep).append(encode(param.getKey())).append('=').append(encode(String.valueOf(param.getValue())));
            sep = '&';
        }
        if (state.paginated) {
            path.append(sep).append(encode(state.pageParam)).append('=').append(page);
        }
        // There is no observeOn, so the answer is handled on the I/O thread: the state is written
        // off the main thread, and only the listener call is posted back.
        running = ApiService.getInstance().<JsonObject>request("GET", path.toString(), null, JsonObject.class)
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    // currentPage moves only on success, so after an error loadNextPage asks for
                    // the same page again.
                    state.currentPage = page;
                    // Each count is kept from the last answer that held it.
                    if (json.has("total_pages")) state.totalPages = json.get("total_pages").getAsInt();
                    if (json.has("total_items")) state.totalResults = json.get("total_items").getAsInt();
                    // Page 1 replaces the listener's items; any later page is appended.
                    deliver(items(json), null, page > 1);
                }, error -> deliver(null, error, page > 1));
    }

    /**
     * Takes the answer's first member that holds an array, in the order the JSON gave its members,
     * and parses each element as itemType(). An answer without an array gives an empty list, and
     * any further arrays are ignored.
     */
    private List<Object> items(JsonObject json) {
        List<Object> items = new ArrayList<>();
        Type type = itemType();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                JsonArray array = entry.getValue().getAsJsonArray();
                for (JsonElement item : array) items.add(GSON.fromJson(item, type));
                break;
            }
        }
        return items;
    }

    /** The item type that the listener was declared with (RestSubscriber<User> gives User). */
    private Type itemType() {
        // An itemType given to the Builder always wins.
        if (itemType != null) return itemType;
        // The type argument is read from the listener class's direct superclass, as declared by,
        // for example, new RestCallback<User>() {...}. A listener whose direct superclass is not
        // parameterized, such as a subclass of a subclass, or a raw listener, yields no
        // ParameterizedType, and its items stay JsonObject.
        Type type = listener == null ? null : listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return JsonObject.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(List<Object> items, Throwable error, boolean appended) {
        main.post(() -> {
            // Both listener and subscribed are read when the posted task runs, not when it was
            // posted, so a listener swapped or unsubscribed in between decides the outcome.
            RestSubscriber target = listener;
            if (!subscribed || target == null) return;
            // An error goes to onError whether it was for a first page or a later one; items is
            // null in that case.
            if (error != null) target.onError(error);
            else if (appended) target.onItemsAppended(items);
            else target.onItemsLoaded(items);
        });
    }

    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the checked exception is
            // only rethrown unchecked.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // The onboarding's binders: a RestCallback hears the results, and a query parameter changes before a refresh.

    public void setCallback(RestCallback<?> callback) {
        // A RestCallback is an ordinary listener here; what sets it apart is that subscribe()
        // starts a load for it.
        setListener(callback);
    }

    /** Sets (or replaces) one query parameter of the request; the next load or refresh sends it. */
    public void setQueryParam(RestQueryParam param) {
        // Keyed by name, so setting the same name again replaces the value in its old position;
        // the values are sent comma-joined.
        state.params.put(param.name, param.value());
    }

    // javafeed3: the older feed's binder: bound to its listener, paged by a cursor, its query rebuilt before a load

    /** Results reach the listener from now on ({@link #subscribe()}). */
    public void bind() {
        subscribe();
    }

    /** No result reaches the listener any more ({@link #unsubscribe()}). */
    public void unbind() {
        unsubscribe();
    }

    /** Loads the page after the last one: the next cursor's, or the next page number's. */
    public void loadNext() {
        // A binder without a cursor key pages by number instead.
        if (state.cursorKey == null) {
            loadNextPage();
        } else if (state.nextCursor == null) {
            // The last answer held no cursor: there is no more, and the listener's loading ends.
            deliver(new ArrayList<>(), null, true);
        } else {
            requestCursor(true);
        }
    }

    /** Replaces the query that the next load sends. */
    public void setParams(Map<String, Object> params) {
        // Clears first, so keys absent from the new map stop being sent; a null map leaves the
        // query empty.
        state.params.clear();
        if (params != null) state.params.putAll(params);
    }

    public void setNextCursor(String nextCursor) {
        // Lets a caller seed the cursor, for example from a cached page, so that loadNext
        // continues from it; the first page never sends it.
        state.nextCursor = nextCursor;
    }

    public void setPage(int page) {
        // Sets the stored page number that answers otherwise fill from the pageKey field; requests
        // do not send it.
        state.page = page;
    }

    /** The name of the answer's page field, under which the items of the page are logged. */
    public String getPageKey() {
        return state.pageKey;
    }

    /** Loads the first page (a new list) or the next cursor's page (appended). */
    private void requestCursor(boolean next) {
        ApiService.unsubscribe(running);
        StringBuilder path = new StringBuilder(state.endpoint.startsWith("/") ? state.endpoint.substring(1) : state.endpoint);
        // A copy, so the cursor joins only this request's query and never stays in state.params.
        java.util.LinkedHashMap<String, Object> params = new java.util.LinkedHashMap<>(state.params);
        // The first page sends no cursor even when one is stored, so load restarts the list.
        if (next) params.put(state.cursorKey, state.nextCursor);
        char sep = '?';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() == null) continue;
            path.append(sep).append(encode(param.getKey())).append('=').append(encode(String.valueOf(param.getValue())));
            sep = '&';
        }
        // Called synchronously on the caller's thread before the request goes out, and only while
        // subscribed, so it always comes before that request's result.
        if (subscribed && listener instanceof RestBinderListener) ((RestBinderListener<?>) listener).onLoadStarted();
        running = ApiService.getInstance().<JsonObject>request("GET", path.toString(), null, JsonObject.class)
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    JsonElement cursor = json.get(state.cursorKey);
                    // A missing or JSON-null cursor leaves nextCursor null, which loadNext takes
                    // as the end of the list; a numeric cursor is kept as its string.
                    state.nextCursor = cursor == null || cursor.isJsonNull() ? null : cursor.getAsString();
                    // Only answers that carry the pageKey field change page. currentPage and the
                    // totals are never touched on this path.
                    if (state.pageKey != null && json.has(state.pageKey)) state.page = json.get(state.pageKey).getAsInt();
                    deliver(items(json), null, next);
                }, error -> deliver(null, error, next));
    }

    public static class Builder {
        /**
         * The state the built binder keeps; build hands over this same object, not a copy.
         */
        private final RestBinderState state = new RestBinderState();
        private RestSubscriber<?> listener;
        private Type itemType;

        public Builder itemType(Type itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder endpoint(String endpoint) {
            state.endpoint = endpoint;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            if (params != null) state.params.putAll(params);
            return this;
        }

        public Builder listener(RestSubscriber<?> listener) {
            this.listener = listener;
            return this;
        }

        public Builder paginated(boolean paginated) {
            state.paginated = paginated;
            return this;
        }

        public Builder pageParam(String pageParam) {
            state.pageParam = pageParam;
            return this;
        }

        public Builder callback(RestCallback<?> callback) {
            return listener(callback);
        }

        /** A refresh starts the list again from its first page, forgetting how far it had paged. */
        public Builder resetOnRefresh(boolean reset) {
            state.resetOnRefresh = reset;
            return this;
        }

        // javafeed3: the older feed's binder, paged by the cursor that each answer holds

        /** The key of the pages this binder loads (its cache key). */
        public Builder cacheKey(String cacheKey) {
            state.cacheKey = cacheKey;
            return this;
        }

        /** The answer's field with the cursor of the next page, sent back under the same name to load it. */
        public Builder cursorKey(String cursorKey) {
            state.cursorKey = cursorKey;
            return this;
        }

        /** The answer's field with the number of the page it holds. */
        public Builder pageKey(String pageKey) {
            state.pageKey = pageKey;
            return this;
        }

        public RestBinder build() {
            RestBinder binder = new RestBinder(state);
            binder.setListener(listener);
            // Set after setListener; itemType() checks it before the listener's declared type.
            binder.itemType = itemType;
            return binder;
        }
    }
}
