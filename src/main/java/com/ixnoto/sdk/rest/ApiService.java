package com.ixnoto.sdk.rest;

import com.google.gson.Gson;
import com.ixnoto.core.rest.RestManager;

import app.session.AppEnvironment;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit.RetrofitError;
import rx.Observable;
import rx.Subscription;

/**
 * The older SDK's REST calls (RxJava 1), sent to the API host ({@link AppEnvironment#getApiUrl()}) over the
 * built client's HTTP stack ({@link RestManager}'s OkHttp client). Its callers reach it as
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

    /**
     * Sends {@code body} (as JSON; none when null) to {@code path} (under the API URL, or from the API host's root
     * when it starts with a slash) and parses the answer as {@code type}.
     */
    protected <T> Observable<T> request(String method, String path, Object body, Type type) {
        return Observable.fromCallable(() -> {
            RestManager rest = RestManager.getInstance();
            RequestBody requestBody = body == null
                    ? (method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(JSON, ""))
                    : RequestBody.create(JSON, gson.toJson(body));
            Request request = new Request.Builder().url(HttpUrl.get(AppEnvironment.INSTANCE.getApiUrl()).resolve(path)).method(method, requestBody).build();
            String url = request.url().toString();
            // Failures come as Retrofit 1's errors, which the older screens tell apart by kind.
            try (Response response = rest.getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw RetrofitError.httpError(url, new retrofit.client.Response(url, response.code(),
                            response.message(), Collections.emptyList(), null), null, type);
                }
                return gson.<T>fromJson(response.body().charStream(), type);
            } catch (IOException e) {
                throw RetrofitError.networkError(url, e);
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
