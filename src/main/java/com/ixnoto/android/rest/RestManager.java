/*
 * Reads JSON resources from the API for the app, each as an RxJava 1 Observable. Every call is
 * deferred until subscription and runs on the io scheduler. Each request is sent through
 * RequestHelper with the stored OAuth credentials and parsed with Gson. A request that returns no
 * stream ends the Observable with an IOException instead of a value.
 */
package com.ixnoto.android.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.models.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The first app's REST client for its sign-in screens: the signed-in user's own record (GET /users, as
 * {"user": ...}), sent signed for the user whose token the first client keeps.
 */
public final class RestManager {

    /**
     * Built eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final RestManager SHARED_INSTANCE = new RestManager();

    private RestManager() {
    }

    public static RestManager getSharedInstance() {
        return SHARED_INSTANCE;
    }

    /** The signed-in user, fetched off the main thread; an error when the server refuses or can't be reached. */
    public Observable<User> getCurrentUser() {
        // Nothing is sent until subscription; each subscription sends its own request on an io
        // thread. Observers receive on that thread unless they choose another scheduler.
        return Observable.fromCallable(() -> {
            InputStream stream = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/users");
            // A null stream, which the helper returns when the request fails, becomes the
            // Observable's error.
            if (stream == null) {
                throw new IOException("GET /users failed");
            }
            // Try-with-resources closes the reader and with it the response stream, also when
            // parsing throws.
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                Gson gson = new Gson();
                // The body is parsed as a tree first, and only its "user" member is turned into a
                // User.
                return gson.fromJson(gson.fromJson(reader, JsonObject.class).get("user"), User.class);
            }
        }).subscribeOn(Schedulers.io());
    }

    // flogin: the older deep links' user and gallery look-ups (DeepLinkHelper)

    /** The user of the user name (GET /users/show, as {"user": ...}). */
    public Observable<com.ixnoto.models.UserResult> getUser(String username) {
        // The user name is URL-encoded, so "a b" is sent as "a+b" and a '&' cannot start another
        // query parameter.
        return get("/users/show?username=" + java.net.URLEncoder.encode(username, StandardCharsets.UTF_8),
                com.ixnoto.models.UserResult.class);
    }

    /** The user's gallery at its path on the web site, e.g. "/galleries/NAME" (as {"gallery": ...}). */
    public Observable<com.ixnoto.models.GalleryResult> getGalleryFromPath(String username, String path) {
        // Only the user name is encoded; path is appended as given and must start with "/" to form
        // a valid path.
        return get("/users/" + java.net.URLEncoder.encode(username, StandardCharsets.UTF_8) + path,
                com.ixnoto.models.GalleryResult.class);
    }

    /** The gallery of a private link's token (as {"gallery": ...}). */
    public Observable<com.ixnoto.models.GalleryResult> getGallery(String token) {
        return get("/galleries/" + java.net.URLEncoder.encode(token, StandardCharsets.UTF_8),
                com.ixnoto.models.GalleryResult.class);
    }

    /**
     * Parses the whole body into type; the result types wrap their payload, e.g. {"gallery": ...}.
     */
    private <T> Observable<T> get(String path, Class<T> type) {
        return Observable.fromCallable(() -> {
            InputStream stream = RequestHelper.INSTANCE.retrieveStreamWithOAuth(path);
            if (stream == null) {
                throw new IOException("GET " + path + " failed");
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
