package com.ixnoto.sdk.rest;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.network.models.classes.ClassesItemsResult;
import com.ixnoto.network.models.classes.LessonProgressData;

import app.session.AppEnvironment;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
 * built client's HTTP stack ({@link RestManager}'s OkHttp client); JSON in snake_case. Its callers reach it as
 * {@code getInstance()}, {@code getApi()} or {@code getService()}.
 */
public class ApiService {

    private static final ApiService INSTANCE = new ApiService();
    private static final MediaType JSON = MediaType.parse("application/json");
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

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

    /** Marks the given lesson contents done for the signed-in user; answers with the classes they belong to. */
    public Observable<ClassesItemsResult> postLessonProgress(List<LessonProgressData> progress) {
        List<Map<String, Integer>> entries = new ArrayList<>();
        for (LessonProgressData data : progress) entries.add(data.dataForServer());
        return request("POST", "classes/progress", Collections.singletonMap("progress", entries), ClassesItemsResult.class);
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

    /** Asks the server to verify a Play Store purchase (subscription id, order id, package, token). */
    public Observable<com.ixnoto.network.models.PlayStoreReceipt> verifyPlayStorePurchase(Map<String, String> params) {
        return request("POST", "memberships/play_store/verify", params, com.ixnoto.network.models.PlayStoreReceipt.class);
    }

    /** Enrolls the signed-in user in the class {@code classId}; answers with the class as the user now sees it. */
    public Observable<com.ixnoto.network.models.classes.ClassItemResult> joinClass(int classId) {
        return request("POST", "classes/" + classId + "/enrollment", null, com.ixnoto.network.models.classes.ClassItemResult.class);
    }

    /** Ends the signed-in user's enrollment in the class {@code classId}; answers with the class as the user now sees it. */
    public Observable<com.ixnoto.network.models.classes.ClassItemResult> leaveClass(int classId) {
        return request("DELETE", "classes/" + classId + "/enrollment", null, com.ixnoto.network.models.classes.ClassItemResult.class);
    }

    /**
     * The photo {@code id} in the first client's model, with the query {@code params} (e.g. "image_size[]"); its
     * images come as a list and the model keeps them by size.
     */
    public Observable<com.ixnoto.models.Photo> getPhoto(Integer id, Map<String, Object> params) {
        StringBuilder path = new StringBuilder("/v1/photos/").append(id);
        char separator = '?';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            path.append(separator).append(java.net.URLEncoder.encode(param.getKey(), java.nio.charset.StandardCharsets.UTF_8))
                    .append('=').append(java.net.URLEncoder.encode(String.valueOf(param.getValue()), java.nio.charset.StandardCharsets.UTF_8));
            separator = '&';
        }
        return this.<com.google.gson.JsonObject>request("GET", path.toString(), null, com.google.gson.JsonObject.class).map(json -> {
            com.google.gson.JsonObject photo = json.getAsJsonObject("photo");
            if (photo.has("images") && photo.get("images").isJsonArray()) {
                com.google.gson.JsonObject bySize = new com.google.gson.JsonObject();
                for (com.google.gson.JsonElement image : photo.getAsJsonArray("images")) {
                    bySize.add(image.getAsJsonObject().get("size").getAsString(), image);
                }
                photo.add("images", bySize);
            }
            return gson.fromJson(photo, com.ixnoto.models.Photo.class);
        });
    }

    /** Sends the picked image {@code uri} as the avatar of the user {@code userId} (the media host's upload). */
    public Observable<com.ixnoto.sdk.models.StatusResult> uploadAvatar(int userId, android.net.Uri uri) {
        return Observable.fromCallable(() -> {
            com.ixnoto.core.models.StatusResult result = com.ixnoto.core.rest.RestManager.getInstance().uploadAvatar(userId, uri).blockingFirst();
            return new com.ixnoto.sdk.models.StatusResult(result.getStatus(), result.getMessage(), result.getError());
        });
    }

    /** Creates a photo of the signed-in user (with {@code params}, e.g. its privacy); answers where its file goes. */
    public Observable<com.ixnoto.core.models.PhotoUploadResult> createPhoto(RestQueryMap params) {
        return request("POST", "/v1/photos", params, com.ixnoto.core.models.PhotoUploadResult.class);
    }

    /** Adds and removes photos of the gallery {@code galleryId} of the user {@code userId}. */
    public Observable<com.ixnoto.sdk.models.StatusResult> addGalleryItems(int userId, int galleryId, com.ixnoto.sdk.models.GalleryItemsUpdate update) {
        return request("PUT", "/v1/users/" + userId + "/galleries/" + galleryId + "/items", update, com.ixnoto.sdk.models.StatusResult.class);
    }

    /** Deletes the signed-in user's photo {@code photoId}. */
    public Observable<com.ixnoto.sdk.models.StatusResult> deletePhoto(int photoId) {
        return request("DELETE", "/v1/photos/" + photoId, null, com.ixnoto.sdk.models.StatusResult.class);
    }

    /**
     * Submits the signed-in user's photo {@code photoId} to a class exercise; {@code onSubmitted} runs on the main
     * thread once the server has it.
     */
    public Subscription submitToExercise(int photoId, com.ixnoto.network.models.classes.ClassLesson.LessonExercise exercise,
            Runnable onSubmitted) {
        return request("POST", "classes/" + exercise.getClassId() + "/lessons/" + exercise.getId() + "/submissions",
                Collections.singletonMap("photo_id", photoId), com.google.gson.JsonObject.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(answer -> onSubmitted.run(),
                        error -> android.util.Log.w("ApiService", "Submitting photo " + photoId + " failed", error));
    }

    /** The signed-in user, as the server has it now. */
    public Observable<com.ixnoto.core.models.User> fetchCurrentUser() {
        return request("GET", "users/me", null, com.ixnoto.core.models.User.class);
    }

    // kdiscover: the discover page's sections
    /** The mobile BFF's discover sections (GET /v2/discover/all) with {@code params}, one image per asked size. */
    public Observable<com.ixnoto.core.models.discover.DiscoverItemsResult> getDiscover(Map<String, Object> params, Integer... imageSizes) {
        StringBuilder path = new StringBuilder("/v2/discover/all");
        char sep = '?';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            path.append(sep).append(java.net.URLEncoder.encode(param.getKey(), java.nio.charset.StandardCharsets.UTF_8)).append('=')
                    .append(java.net.URLEncoder.encode(String.valueOf(param.getValue()), java.nio.charset.StandardCharsets.UTF_8));
            sep = '&';
        }
        for (Integer size : imageSizes) {
            path.append(sep).append("image_size%5B%5D=").append(size);
            sep = '&';
        }
        return request("GET", path.toString(), null, com.ixnoto.core.models.discover.DiscoverItemsResult.class);
    }
}
