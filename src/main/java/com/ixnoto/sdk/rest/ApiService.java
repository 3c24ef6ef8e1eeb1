package com.ixnoto.sdk.rest;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.network.models.classes.ClassesItemsResult;
import com.ixnoto.network.models.classes.LessonProgressData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.session.AppEnvironment;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;

/**
 * The older SDK's REST calls (RxJava 1), sent over the built client's HTTP stack
 * ({@link RestManager}'s OkHttp client, at the API host of {@link AppEnvironment}; JSON in snake_case). Its callers reach it as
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
        return request("POST", "/classes/progress", Collections.singletonMap("progress", entries), ClassesItemsResult.class);
    }

    /** Sends {@code body} (as JSON; none when null) to {@code path} and parses the answer as {@code type}. */
    protected <T> Observable<T> request(String method, String path, Object body, Type type) {
        return Observable.fromCallable(() -> {
            RestManager rest = RestManager.getInstance();
            RequestBody requestBody = body == null
                    ? (method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(JSON, ""))
                    : RequestBody.create(JSON, gson.toJson(body));
            Request request = new Request.Builder().url(AppEnvironment.INSTANCE.getApiUrl() + path.substring(1)).method(method, requestBody).build();
            try (Response response = rest.getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code() + " " + path);
                }
                return gson.<T>fromJson(response.body().charStream(), type);
            }
        });
    }
}
