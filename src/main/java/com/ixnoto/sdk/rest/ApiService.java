package com.ixnoto.sdk.rest;

import com.google.gson.Gson;
import com.ixnoto.core.rest.RestManager;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;

/**
 * The older SDK's REST calls (RxJava 1), sent over the built client's HTTP stack
 * ({@link RestManager}'s OkHttp client and base URL). Its callers reach it as
 * {@code getInstance()}, {@code getApi()} or {@code getService()}.
 */
public class ApiService {

    private static final ApiService INSTANCE = new ApiService();
    private static final MediaType JSON = MediaType.parse("application/json");
    private final Gson gson = new Gson();

    public static ApiService getInstance() {
        return INSTANCE;
    }

    public static ApiService getApi() {
        return INSTANCE;
    }

    public static ApiService getService() {
        return INSTANCE;
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** Sends {@code body} (as JSON; none when null) to {@code path} and parses the answer as {@code type}. */
    protected <T> Observable<T> request(String method, String path, Object body, Type type) {
        return Observable.fromCallable(() -> {
            RestManager rest = RestManager.getInstance();
            RequestBody requestBody = body == null
                    ? (method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(JSON, ""))
                    : RequestBody.create(JSON, gson.toJson(body));
            Request request = new Request.Builder().url(rest.getBaseURL() + path).method(method, requestBody).build();
            try (Response response = rest.getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code() + " " + path);
                }
                return gson.<T>fromJson(response.body().charStream(), type);
            }
        });
    }

    /** The photographer profile of the user {@code userId} (the assignments form's data). */
    public Observable<com.ixnoto.sdk.models.Photographer> getPhotographerForUser(int userId) {
        return request("GET", "/v1/photographers/" + userId, null, com.ixnoto.sdk.models.Photographer.class);
    }

    /** Stores the photographer profile of {@code photographer}'s user; emits the stored profile. */
    public Observable<com.ixnoto.sdk.models.Photographer> putPhotographer(com.ixnoto.sdk.models.Photographer photographer) {
        return request("PUT", "/v1/photographers/" + photographer.getId(), photographer, com.ixnoto.sdk.models.Photographer.class);
    }

    public Observable<com.ixnoto.sdk.models.Photographer> updatePhotographer(com.ixnoto.sdk.models.Photographer photographer) {
        return putPhotographer(photographer);
    }

    /** The cameras that a photographer can pick (the assignments form's gear page). */
    public Observable<java.util.ArrayList<com.ixnoto.sdk.models.Photographer.Camera>> getCameras() {
        return request("GET", "/v1/photographers/cameras", null, new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.ixnoto.sdk.models.Photographer.Camera>>() { }.getType());
    }
}
