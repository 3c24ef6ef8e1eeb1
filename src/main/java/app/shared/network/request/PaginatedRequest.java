/*
 * Builds and runs paged GET requests over OkHttp. A caller builds the request, calls subscribe so
 * results are delivered, and then calls load, refresh or retry. load runs the static fetch on the
 * io scheduler and delivers on the main thread, advancing page only when a page succeeds. fetch
 * assembles the URL from the environment's API URL, the path or an __url override, and the query
 * parameters. It then takes the first JSON array in the answer and maps each element into itemType
 * with Gson.
 */
package app.shared.network.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnoto.core.rest.RestManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.session.AppEnvironment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older screens' paged list request: GETs the pages of a REST path (or of the API URL in the "__url" parameter)
 * and hands each page's items to its listener while subscribed.
 */
public class PaginatedRequest<T> {

    /**
     * Maps snake-case JSON keys such as user_name onto fields named userName.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public String path;
    public QueryParams queryParams;
    public boolean clientParams;
    public Listener<T> listener;
    /**
     * The Builder never sets this, so requests built through it read Photo unless itemType is
     * assigned afterwards.
     */
    public Type itemType = com.ixnoto.sdk.models.Photo.class;
    /**
     * The 1-based page that the next load asks for; it advances only after a page succeeds.
     */
    public int page = 1;
    /**
     * Controls delivery only: load still runs and advances page while this is false.
     */
    private boolean subscribed;
    private Disposable call;

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public void subscribe() {
        subscribed = true;
    }

    public void unsubscribe() {
        subscribed = false;
        // Disposing also cancels the callbacks of a page still in flight, so its result never
        // reaches the listener.
        if (call != null) call.dispose();
    }

    public void refresh() {
        // Starting again at 1 makes the next delivery report firstPage as true.
        page = 1;
        load();
    }

    public void retry() {
        // Asks for the same page again, since page advances only on success: after page 3 fails,
        // retry requests 3.
        load();
    }

    /** Loads the current page; its items (or its error) go to the listener if still subscribed. */
    public void load() {
        // Any earlier call is disposed first, so only the latest load can deliver and a slower
        // stale page cannot overtake it.
        if (call != null) call.dispose();
        // Captured in a local, so the callbacks use the page that was asked for even if page
        // changes before the answer arrives.
        int requested = page;
        call = Observable.fromCallable(() -> PaginatedRequest.<T>fetch(path, queryParams, requested, itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // For example, when page 2 succeeds, page becomes 3 and onPage gets firstPage
                    // false. This happens even while unsubscribed.
                    page = requested + 1;
                    if (subscribed && listener != null) listener.onPage(items, requested == 1);
                }, error -> {
                    if (subscribed && listener != null) listener.onError(error);
                });
    }

    /** One page of a path's list: the first array in the JSON answer, read as items of the given type. */
    public static <T> List<T> fetch(String path, QueryParams params, int page, Type itemType) throws IOException {
        StringBuilder url = new StringBuilder();
        String apiUrl = AppEnvironment.INSTANCE.getApiUrl();
        // When __url is present it replaces the base and the path, and the path then appears only
        // in error messages.
        Object fullUrl = params == null ? null : params.values.get("__url");
        if (fullUrl != null) url.append(fullUrl);
        else if (path.startsWith("/v")) url.append(apiUrl, 0, apiUrl.indexOf('/', 8)).append(path);
        else url.append(apiUrl).append(path.substring(1));
        // Uses & when the base already has a query, as an __url taken from an API link may.
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.values.entrySet()) {
                // __url is never sent as a parameter, and null values are left out instead of sent
                // empty.
                if (entry.getKey().equals("__url") || entry.getValue() == null) continue;
                // Names and values are form-encoded as UTF-8, so a space becomes + and & becomes
                // %26.
                url.append(separator).append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name()))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8.name()));
                separator = '&';
            }
        }
        // For example, path /photos with feature=popular on page 2 gives
        // .../photos?feature=popular&page=2.
        url.append(separator).append("page=").append(page);
        Request request = new Request.Builder().url(url.toString()).build();
        // try-with-resources closes the response and its body even when parsing throws.
        try (Response response = RestManager.getInstance().getClient().newCall(request).execute()) {
            // A non-2xx status throws with the path, not the full URL; load passes the error to
            // onError.
            if (!response.isSuccessful()) throw new lib.common.util.NetworkUtils.HttpStatusException(response.code(), path);
            JsonElement answer = JsonParser.parseReader(response.body().charStream());
            JsonArray array = null;
            // A top-level array is used as it is. For an object, the first member whose value is
            // an array wins, so {"total":5,"photos":[...]} yields photos. A primitive or null
            // answer fails the cast to JsonObject.
            if (answer.isJsonArray()) {
                array = answer.getAsJsonArray();
            } else {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) answer).entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        array = entry.getValue().getAsJsonArray();
                        break;
                    }
                }
            }
            List<T> items = new ArrayList<>();
            // When no array is found the page is empty, not an error.
            if (array != null) {
                for (JsonElement element : array) items.add(GSON.fromJson(element, itemType));
            }
            return items;
        }
    }

    /** Told of each page that the request loads, or of its error. */
    public interface Listener<T> {
        void onPage(List<T> items, boolean firstPage);

        void onError(Throwable error);
    }

    public static class Builder<T> {
        public String path;
        public boolean clientParams;
        public QueryParams queryParams;
        public Listener<T> listener;

        public PaginatedRequest<T> build() {
            PaginatedRequest<T> request = new PaginatedRequest<>();
            request.path = path;
            request.clientParams = clientParams;
            request.queryParams = queryParams;
            request.listener = listener;
            return request;
        }
    }
}
