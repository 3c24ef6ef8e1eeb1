/*
 * Builds one shared OkHttp client and, from it, Retrofit proxies for the API, mobile backend and
 * media base URLs that Endpoints supplies, then wraps many of those calls in helpers that fill in
 * query parameters, content filtering and credentials. Outside mock mode, LoggingInterceptor
 * passes each outgoing request through addAuthHeaders and logs the outcome. When a response is a
 * 401, OkHttp calls TokenAuthenticator, which may refresh the token through EventBus and re-sign
 * the request. getInstance holds one lazily built instance. The static useMockResponses flag must
 * be set before that instance is built, because the constructor reads it to choose between network
 * interceptors and an interceptor that answers from queuedResponses or classpath JSON files.
 */
package com.ixnoto.sdk.rest;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnoto.core.viewlogger.models.PhotoViewRecord;
import com.ixnoto.network.models.Config;
import com.ixnoto.network.models.ConfigResult;
import com.ixnoto.network.models.OnboardingCategory;
import com.ixnoto.network.models.PagedPhotosResult;
import com.ixnoto.network.models.RecommendedUsersResult;
import com.ixnoto.network.models.UsersAutocompleteResult;
import com.ixnoto.network.models.activities.ActivityItemsResult;
import com.ixnoto.network.models.discover.DiscoverItemsResult;
import com.ixnoto.sdk.models.BatchUsersResult;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.sdk.models.GalleriesResult;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.PhotosResult;
import com.ixnoto.sdk.models.SearchAggregateResult;
import com.ixnoto.sdk.models.StateProvinceResult;
import com.ixnoto.sdk.models.StatusResult;
import com.ixnoto.sdk.models.SuccessResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.models.UserResult;
import com.ixnoto.viewer.ViewerApp;
import com.google.gson.Gson;

import app.shared.core.AppContext;
import app.shared.core.Logger;
import app.shared.core.util.DiscoverFilters;
import app.shared.core.util.ImageUtils;
import app.shared.network.ClientInfo;
import app.shared.network.json.ActivityItemsAdapter;
import app.shared.sdk.api.QueryParams;
import app.shared.sdk.api.adapters.GalleryAdapter;
import app.shared.sdk.api.adapters.PhotoAdapter;
import app.shared.sdk.auth.AccessToken;
import app.shared.sdk.auth.Endpoints;
import app.shared.sdk.auth.EventBus;
import app.shared.sdk.graphql.errors.UnauthorizedChecker;
import j.l.c.k_2;
import j.l.c.u_2;
import media.images.ImageSizes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import o.a.n_2;
import o.a.w_2;
import o.a.z;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import u.d;

public class RestManager {
    /**
     * Content type of the bodies that the mock interceptor builds, both for found files and for
     * the "{}" body of a 404.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    /**
     * Set by getInstance on first use and reused afterwards, including from inside
     * getDiscoverItemCoverUrl's emitter.
     */
    public static RestManager instance;
    /**
     * Proxy bound to Endpoints.getApiBaseUrl(), created in the constructor and sending through
     * httpClient.
     */
    public Px500Service px500Service;
    /**
     * Proxy bound to the mobile backend base URL from Endpoints.EnvironmentManager.
     */
    public PxMobileBffService pxMobileBffService;
    public Px500ServiceV3 px500ServiceV3;
    /**
     * Proxy bound to the media base URL and used by the avatar and cover upload helpers.
     */
    public PxMediaService pxMediaService;

    /**
     * Shared by all three Retrofit instances, so its timeouts, interceptors, authenticator and
     * disk cache apply to every proxy.
     */
    public OkHttpClient httpClient;
    /**
     * Built by createGson before the Retrofit instances, which each wrap it in their converter
     * factory.
     */
    public Gson gson;

    /**
     * Declares the billing state/province lookup relative to whatever base URL a Retrofit instance
     * would give it.
     */
    public interface Px500ServiceV3 {

        @GET("payments/paymentProfiles/billingState")
        n_2<StateProvinceResult> getStateProvince();
    }

    /**
     * Calls resolved against the API base URL. Each return type is produced by
     * RxJava2CallAdapterFactory, so no request runs until the result is subscribed to.
     */
    public interface Px500Service {
        @GET("users/show")
        n_2<UserResult> getUser(@QueryMap Map<String, Object> params);

        /**
         * Retrofit repeats the image_size[] parameter once per vararg value, so sizes 3 and 4
         * become image_size[]=3&image_size[]=4.
         */
        @GET("photos")
        n_2<PhotosResult> getPhotos(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        /**
         * With encoded = true, the slashes in apiPath stay as written. A value such as
         * users/5/photos therefore fills several path segments rather than becoming one escaped
         * segment.
         */
        @GET("{path}")
        n_2<PhotosResult> getPhotosGeneric(
                @Path(value = "path", encoded = true) String apiPath,
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        /**
         * The body is the {"views": [...]} map that postLoggedViews2 builds.
         */
        @POST("stats/track")
        n_2<String> postLoggedViews(
                @Body Map<String, List<PhotoViewRecord>> views);

        /**
         * Takes a single comma-joined id string, as built by getUsers2.
         */
        @GET("users")
        n_2<BatchUsersResult> getUsers(
                @Query(value = "ids") String ids);

        @GET("photos/aggregate/search")
        n_2<SearchAggregateResult> getSearchAggregate(@QueryMap Map<String, Object> params);

        @GET("users/autocomplete")
        n_2<UsersAutocompleteResult> getUsersAutocomplete();

        /**
         * Outside mock mode, LoggingInterceptor runs addAuthHeaders after Retrofit has built the
         * request, and its header() call replaces this value with getLanguageCode().
         */
        @GET("home_feed_setup/categories")
        n_2<List<OnboardingCategory>> getOnboardingCategories(
                @Header("Accept-Language") String languageCode,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        /**
         * Sends the given map as the JSON body of a PUT.
         */
        @PUT("activities/inbound/read")
        n_2<Object> updateActivitiesRead(
                @Body Map<String, Object> updateParams
        );

        /**
         * The numeric id is substituted into the path, and the report details go in the JSON body.
         */
        @POST("users/{id}/report")
        n_2<SuccessResult> reportUser(
                @Path("id") int id,
                @Body Map<String, Object> params);

        /**
         * Sends the purchase details as a JSON body. The reply is read as a loose map instead of a
         * model class.
         */
        @POST("membership/product/playStorePurchase")
        n_2<Map<String, Object>> verifyPlayStoreReceipt(
                @Body Map<String, String> params);
    }

    /**
     * Calls resolved against the mobile backend base URL.
     */
    public interface PxMobileBffService {

        @GET("config")
        n_2<ConfigResult> getConfig();

        @GET("v2/discover/all")
        n_2<DiscoverItemsResult> getDiscover(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        /**
         * The leading slash makes Retrofit resolve this path from the host root, discarding any
         * path in the base URL. The other paths here are relative and are appended to the base
         * URL's path.
         */
        @GET("/v2/discover/users")
        n_2<RecommendedUsersResult> getDiscoverUsers(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        @GET("discover/galleries")
        n_2<GalleriesResult> getDiscoverGalleries(
                @QueryMap Map<String, Object> params
        );

        @GET("v2/discover/grid/cover")
        n_2<List<Photo>> getNewContentCover(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        @GET("equipments/photos")
        n_2<PhotosResult> getEquipmentPhotos(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        @GET("v2/activities/liked")
        n_2<PagedPhotosResult> getRenviRio(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        /**
         * The per-call Cache-Control header lets a caller choose how the client's disk cache is
         * used for this request. Each element of itemTypes becomes its own item_types[] parameter.
         */
        @GET("v2/activities")
        n_2<ActivityItemsResult> getActivities(
                @Header("Cache-Control") String cacheControl,
                @Query(value = "item_types[]") String[] itemTypes,
                @QueryMap Map<String, Object> params
        );

        @GET("photos/search")
        n_2<PhotosResult> searchPhotos(
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );

        /**
         * Without encoded = true, Retrofit percent-encodes reserved characters in apiPath,
         * including slashes.
         */
        @GET("{path}")
        n_2<PhotosResult> getPhotosGeneric(
                @Path(value = "path") String apiPath,
                @QueryMap Map<String, Object> params,
                @Query(value = "image_size[]") Integer... imageSizes
        );
    }

    /**
     * Multipart uploads against the media base URL. The user id, consumer key and access token
     * travel as query parameters, not headers.
     */
    public interface PxMediaService {
        @Multipart
        @POST("upload/user/avatar")
        n_2<StatusResult> uploadUserAvatar(
                @Part("file") RequestBody avatarFile,
                @Query("user_id") int userId,
                @Query("consumer_key") String consumerKey,
                @Query("access_key") String accessKey);

        /**
         * Uploads a new cover image as the "file" part.
         */
        @Multipart
        @POST("upload/user/cover")
        n_2<StatusResult> uploadUserCover(
                @Part("file") RequestBody coverFile,
                @Query("user_id") int userId,
                @Query("consumer_key") String consumerKey,
                @Query("access_key") String accessKey);

        /**
         * Same endpoint as the file upload, but sends the id of an existing photo in a
         * "source_photo_id" part so that photo becomes the cover.
         */
        @Multipart
        @POST("upload/user/cover")
        n_2<StatusResult> uploadUserCover(
                @Part("source_photo_id") int photoId,
                @Query("user_id") int userId,
                @Query("consumer_key") String consumerKey,
                @Query("access_key") String accessKey);
    }

    /**
     * TokenAuthenticatior will automatically retry HTTP requests
     * with a refreshed {@link AccessToken}, if the previously used
     * one was invalid.
     */
    public static class TokenAuthenticator implements Authenticator {

        /**
         * Synchronized so concurrent 401s are handled one at a time. A thread that waited while
         * another refreshed finds that its old header no longer matches the new token, and it only
         * re-signs. Returning null tells OkHttp to stop and hand the 401 to the caller.
         */
        @Override
        public synchronized Request authenticate(Route route, Response response) {
            // Read once, before any refresh, so the comparison below is made against the token as
            // it stood when this 401 arrived.
            final AccessToken currentToken = EventBus.getInstance().getAccessToken();

            // For these activation and email-change paths, the 401 goes straight back to the
            // caller with no refresh and no retry.
            if (response.code() == 401 &&
                    (response.request().url().encodedPath()
                                 .equals("/v3/users/me/activation/complete") ||
                            response.request().url().encodedPath()
                                    .equals("/v3/user_center/users/me/email/change_complete")) ||
                    response.request().url().encodedPath()
                            .equals("/v3/user_center/users/me/email/confirmation_complete")) {
                return null;
            }

            // Example: the request carried "Bearer abc" and the current token is still abc, so the
            // rejected token is the current one and must be refreshed. If another thread has
            // already moved the token to xyz, the strings differ and the request is only re-signed
            // with xyz. With no token, both sides read "Bearer ".
            boolean didTokenExpire = toAuthHeader(currentToken).equals(response.request().header(
                    "Authorization"));
            if (didTokenExpire) {
                // The token we sent with the HTTP request has since expired,
                // get a new one.
                Logger.Logger.log(
                        String.format("Received a 401 because of an expired access token. Refreshing now... %s on %s",
                                withoutQuery(response.request().url()),
                                Thread.currentThread().toString()));
                try {
                    // A null result means the refresh failed without ending the session. A
                    // SessionException means the refresh itself was rejected.
                    AccessToken newToken = EventBus.getInstance().refreshAccessToken();
                    if (newToken == null) {
                        Logger.Logger.log("Access token refresh failed, stopping...");
                        // The user sees the toast. Returning null then delivers the original 401
                        // to the caller.
                        AppContext.showToast(
                                "Unable to reach 500px servers, please try again in a few minutes",
                                Toast.LENGTH_LONG);
                        return null;
                    } else {
                        Logger.Logger.log(
                                String.format("Access token refresh complete, retrying request %s on %s",
                                        withoutQuery(response.request().url()),
                                        Thread.currentThread().toString()));
                    }
                } catch (EventBus.SessionException e) {
                    Logger.Logger
                            .log("Access token refresh request returned 401, logging out...");
                    // Created only so the forced logout is recorded through logException; it is
                    // never thrown.
                    Throwable throwable = new Throwable("UserLoggedOutBecauseOf401");
                    Logger.Logger.logException(throwable);
                    // Logs the user out before giving up, so the 401 reaches the caller after the
                    // session is cleared.
                    ViewerApp.logOut();
                    return null;
                }
            } else {
                // Reached when the rejected header no longer matches the current token, so no
                // refresh is needed before retrying.
                Logger.Logger.log(
                        String.format(
                                "Received a 401 because of an expired access token. Retrying with a refreshed token now... %s on %s",
                                withoutQuery(response.request().url()),
                                Thread.currentThread().toString()));
            }
            // OkHttp runs authenticator follow-up requests below the application interceptors, so
            // LoggingInterceptor does not re-sign them. addAuthHeaders is called here instead,
            // re-reads the token from EventBus, and overwrites the stale Authorization header.
            return addAuthHeaders(response.request());
        }
    }

    /**
     * Added as the first application interceptor outside mock mode. It signs every outgoing
     * request, then logs each response's code, message and path, and for GraphQL also the
     * operation name.
     */
    public static class LoggingInterceptor implements Interceptor {

        /**
         * Builds a Throwable only to report the 401 through logException; nothing throws it.
         */
        private void logUnauthorized(Response response) {
            Logger.Logger.log(
                    "Server returned 401 for " + withoutQuery(response.request().url()));
            Throwable throwable = new Throwable("UnauthorizedException");
            Logger.Logger.logException(throwable);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                // Signing happens here, not in Retrofit, so every call made through httpClient
                // carries User-Agent, Authorization and Accept-Language.
                Response response = chain.proceed(RestManager.addAuthHeaders(chain.request()));
                // Read from response.request(), which after an authenticator retry is the retried
                // request, not the first one.
                final String path = response.request().url().encodedPath();
                final StringBuilder result = new StringBuilder(String.format(
                        "RestManager.intercept(code=%s, message=%s): %s",
                        response.code(), response.message(), path));

                // GraphQL calls are judged by UnauthorizedChecker on the response as well as by
                // status code. When it reports unauthorized, the user is logged out here, apart
                // from the plain 401 handling below.
                if (path.equals("/graphql")) {
                    result.append(String.format(" operationName=%s",
                            response.request().url().queryParameter("operationName")));
                    if (UnauthorizedChecker.isUnauthorized(response)) {
                        logUnauthorized(response);

                        Throwable throwable = new Throwable("UserLoggedOutBecauseOf401");
                        Logger.Logger.logException(throwable);
                        ViewerApp.logOut();
                    }
                }

                Logger.Logger.log(result.toString());

                // A 401 seen here is one the authenticator gave up on, since a successful retry
                // would return its own response instead.
                if (response.code() == 401) {
                    logUnauthorized(response);
                } else if (response.code() == 404) {
                    Logger.Logger.log(
                            "Server returned 404 for " + withoutQuery(response.request().url()));
                    Throwable throwable = new Throwable("EndpointNotFoundException");
                    Logger.Logger.logException(throwable);
                }

                return response;
            } catch (Exception e) {
                Logger.Logger.logException(e);
                // Wrapping in IOException lets OkHttp report any failure, including one raised
                // while logging, to the caller as an ordinary I/O error.
                throw new IOException(e);
            }
        }
    }

    /**
     * Read by the constructor to choose interceptors and cache, and by shouldFilterNsfw on every
     * call. Changing it after the instance exists does not rebuild the client.
     */
    public static boolean useMockResponses = false;

    /**
     * Read by the mock interceptor on every request. When true, requests are signed and sent to
     * the real network even in mock mode.
     */
    public static boolean skipMockQueue = false;

    /**
     * Locale.CHINA gives "zh-CN". Every other locale gives only its language, so en_US becomes
     * "en" and zh_TW becomes "zh".
     */
    public static String getLanguageCode() {
        Locale systemLocale = Locale.getDefault();

        if (systemLocale.equals(Locale.CHINA)) {
            return "zh-CN";
        }

        return systemLocale.getLanguage();
    }

    /**
     * Builds the instance on first call, so the static mock flags must be set before that call.
     */
    public static RestManager getInstance() {
        if (instance == null) {
            instance = new RestManager();
        }
        return instance;
    }

    /**
     * Every connect, read and write waits at most 20 seconds, and any 401 response goes to
     * TokenAuthenticator.
     */
    public RestManager() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS)
                                                                       .writeTimeout(20, TimeUnit.SECONDS)
                                                                       .connectTimeout(20, TimeUnit.SECONDS)
                                                                       .authenticator(new TokenAuthenticator());
        // In mock mode this interceptor is left out, so requests are signed only when
        // skipMockQueue sends them to the network.
        if (!useMockResponses) {
            clientBuilder.addInterceptor(new LoggingInterceptor());
        }

        if (!useMockResponses) {
            // When the app has no cache directory, the client is built without a disk cache.
            final File httpCacheDir = AppContext.context.getCacheDir();
            if (httpCacheDir != null) {
                final int diskCacheSize = 10 * 1024 * 1024;  // 10MB
                final File sevenhpxHttpCache =
                        new File(httpCacheDir, "500px_HttpResponseCache");
                // Holds up to 10 MB of responses in a subdirectory of the app cache directory;
                // clearCache empties it.
                final Cache cache = new Cache(sevenhpxHttpCache, diskCacheSize);
                clientBuilder.cache(cache);
            }
        }

        // Interceptor for logging HTTP requests and responses
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE makes this interceptor pass traffic through with no output. Because application
        // interceptors run in the order added, outside mock mode it sees requests after
        // LoggingInterceptor has signed them.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(logging);

        if (useMockResponses) {
            // Decides each answer in order: the real network when skipMockQueue is set, then the
            // oldest queued response, then a JSON file from the classpath.
            clientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                String mockPath;
                Response retval;
                if (skipMockQueue) {
                    retval = chain.proceed(addAuthHeaders(chain.request()));
                } else if (!queuedResponses.isEmpty()) {
                    // Queued builders are used first in, first out. Each gets the live request
                    // attached, because a Response cannot be built without one.
                    retval = queuedResponses.remove()
                                            .request(request)
                                            .build();
                } else {
                    // Example: GET to a URL whose path is /v2/activities looks up
                    // "retrofit/GET/v2/activities.json"; the encoded path keeps its leading slash.
                    mockPath =
                            "retrofit/" + request.method() + request.url().encodedPath() + ".json";
                    // GraphQL calls share one URL path, so the file is chosen by operation name
                    // instead. With no body, the operationName query parameter is used, so Foo
                    // gives "apollo/Foo.json". Otherwise the body is written out and its
                    // operationName entry is read.
                    if (request.url().encodedPath().equals("/graphql")) {
                        // grabs the operation name.
                        try {
                            d body = new d();
                            final RequestBody requestBody =
                                    request.body();
                            if (requestBody == null) {
                                mockPath = "apollo/" + request.url()
                                                              .queryParameter(
                                                                      "operationName") + ".json";
                            } else {
                                requestBody.writeTo(body);
                                String jsonBody = body.c();
                                u_2 parser = new u_2();
                                mockPath = "apollo/" + parser.a(
                                        jsonBody)
                                                             .f()
                                                             .a.get(
                                                "operationName").h()
                                        + ".json";
                            }
                        } catch (IOException e) {
                            // okay leave it, will be a 404 going nowhere
                        }
                    }
                    // Resources are looked up through RestManager's class loader, so the JSON
                    // files must be on that class path.
                    ClassLoader classLoader =
                            RestManager.class.getClassLoader();
                    InputStream stream =
                            classLoader.getResourceAsStream(mockPath);
                    // A missing file yields a 404 with message "File not found" and an empty "{}"
                    // JSON body. A found file yields a 200 with the file's contents.
                    if (stream == null) {
                        retval = new Response.Builder()
                                .body(ResponseBody
                                                .create(JSON_MEDIA_TYPE,
                                                        "{}"))
                                .request(chain.request())
                                .protocol(Protocol.HTTP_2)
                                .message("File not found")
                                .code(404)
                                .build();
                    } else {
                        retval = new Response.Builder()
                                .body(ResponseBody.create(JSON_MEDIA_TYPE,
                                        ImageUtils.readStream(stream)))
                                .request(chain.request())
                                .protocol(Protocol.HTTP_2)
                                .message("")
                                .code(200)
                                .build();
                    }
                }
                return retval;
            });
        }

        // Built only after every interceptor has been added, because the client's configuration is
        // fixed once built.
        httpClient = clientBuilder.build();
        gson = createGson();

        // All three Retrofit instances share httpClient and gson and differ only in base URL.
        Retrofit px500Retrofit =
                new Retrofit.Builder().client(httpClient)
                                      .baseUrl(Endpoints.getApiBaseUrl())
                                      .addConverterFactory(
                                              GsonConverterFactory.create(gson))
                                      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                      .build();
        px500Service = px500Retrofit.create(Px500Service.class);

        Retrofit pxMobileBffRetrofit =
                new Retrofit.Builder().client(httpClient)
                                      .baseUrl(Endpoints.EnvironmentManager.getMobileBffBaseUrl())
                                      .addConverterFactory(
                                              GsonConverterFactory.create(gson))
                                      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                      .build();
        pxMobileBffService = pxMobileBffRetrofit.create(PxMobileBffService.class);

        Retrofit pxMediaRetrofit =
                new Retrofit.Builder().client(httpClient)
                                      .baseUrl(Endpoints.EnvironmentManager.getMediaBaseUrl())
                                      .addConverterFactory(
                                              GsonConverterFactory.create(gson))
                                      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                      .build();
        pxMediaService = pxMediaRetrofit.create(PxMediaService.class);

        // Runs only in mock mode, after the client exists.
        if (useMockResponses) {
            final OkHttpClient client = httpClient;
            if (client == null) {
                throw new NullPointerException("client == null");
            }
            new j.m.a.a("okhttp", client.dispatcher());
        }
    }

    /**
     * Sets LOWER_CASE_WITH_UNDERSCORES field naming, registers adapters for ActivityItemsResult,
     * Photo and Gallery, and a date pattern with milliseconds and zone offset. The result feeds
     * every converter factory.
     */
    private Gson createGson() {
        final k_2 gsonBuilder = new k_2();
        gsonBuilder.c = j.l.c.d.LOWER_CASE_WITH_UNDERSCORES;
        gsonBuilder.a(ActivityItemsResult.class, new ActivityItemsAdapter());
        gsonBuilder.a(Photo.class, new PhotoAdapter());
        gsonBuilder.a(Gallery.class, new GalleryAdapter());
        gsonBuilder.h = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        return gsonBuilder.a();
    }

    // Drops the query so that keys passed as query parameters stay out of the logs
    private static String withoutQuery(HttpUrl url) {
        return url.newBuilder().query(null).build().toString();
    }

    /**
     * Accepts null and skips a disposable that is already disposed, so callers can call it on
     * every teardown path.
     */
    public static void disposeQuietly(final o.a.c0.c disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * An I/O failure while evicting is logged and swallowed, so callers are never told about it.
     */
    public void clearCache() {
        try {
            httpClient.cache().evictAll();
        } catch (IOException e) {
            Logger.Logger.logException(e);
        }
    }

    public static String toAuthHeader(final AccessToken accessToken) {
        // A null token gives "Bearer " with a trailing space. TokenAuthenticator builds its
        // comparison through this same method, so both sides format alike.
        return "Bearer " + (accessToken != null ? accessToken.token : "");
    }

    /**
     * Sets the User-Agent, Authorization and Accept-Language headers on the request.
     * The Authorization value is the "keyword_key" query parameter for keyword
     * endpoints when present, otherwise the current access token.
     */
    public static Request addAuthHeaders(Request original) {
        String authHeader = null;
        HttpUrl url = original.url();
        String urlString = url.toString();
        // Plain string prefix test on the full URL. For keyword endpoints the keyword_key value
        // becomes the whole Authorization header, without a "Bearer " prefix.
        if (urlString.startsWith(Endpoints.EnvironmentManager.getKeywordsBaseUrl())) {
            authHeader = url.queryParameter("keyword_key");
        }
        if (authHeader == null) {
            authHeader = toAuthHeader(EventBus.getInstance().getAccessToken());
        }
        // header() replaces any existing value instead of adding a second one, so signing an
        // already-signed request overwrites the old token.
        return original.newBuilder().header("User-Agent", ClientInfo.USER_AGENT)
                       .header("Authorization", authHeader)
                       .header("Accept-Language", getLanguageCode())
                       .build();
    }

    /**
     * Mock mode always filters. Otherwise filtering follows the current user's show-NSFW setting,
     * inverted.
     */
    public static boolean shouldFilterNsfw() {
        if (useMockResponses) {
            return true;
        } else {
            return !User.getCurrentUser().isShowNsfw();
        }
    }

    public n_2<DiscoverItemsResult> getDiscover2() {
        // Sends an empty parameter map, so only the default image sizes reach the server.
        return pxMobileBffService.getDiscover(
                new QueryParams().getParams(),
                ImageSizes.getDefaultSizes());
    }

    public n_2<PhotosResult> getPhotosGeneric2(
            final String apiPath,
            final QueryParams qp) {
        // Adds exclude=Nude only when the caller set no exclude of its own, so a caller's value
        // wins. This changes the caller's QueryParams map.
        if (shouldFilterNsfw() && !qp.getParams().keySet().contains("exclude")) {
            qp.getParams().put("exclude", "Nude");
        }
        return px500Service.getPhotosGeneric(apiPath, qp.getParams(), ImageSizes.getDefaultSizes());
    }

    public n_2<PhotosResult> getPhotosGeneric3(
            final String apiPath,
            final QueryParams qp) {
        // Same rule as getPhotosGeneric2, but sent through the mobile backend's version of the
        // generic call.
        if (shouldFilterNsfw() && !qp.getParams().keySet().contains("exclude")) {
            qp.getParams().put("exclude", "Nude");
        }
        return pxMobileBffService.getPhotosGeneric(apiPath, qp.getParams(), ImageSizes.getDefaultSizes());
    }

    public n_2<StatusResult> setUserCoverFromPhoto(
            final int userId,
            final int photoId) {
        // Sets an existing photo as the cover. The consumer key and current access token go as
        // query parameters, as the media endpoints expect.
        return pxMediaService.uploadUserCover(photoId,
                userId,
                EventBus.getInstance().clientCredentials.consumerKey,
                EventBus.getInstance().getAccessToken().token);
    }

    public n_2<StatusResult> uploadUserAvatar2(
            final int userId,
            final Uri croppedAvatarUri) {
        // Prepares the cropped image into the upload target first. Only after that step emits a
        // prepared URI is the file sent as an image/jpeg part.
        return ImageUtils.prepareForUpload(croppedAvatarUri,
                ImageUtils.getUploadTarget(AppContext.context),
                AppContext.context)
                         .flatMap(uri -> {
                             final RequestBody requestBody = RequestBody.create(
                                     MediaType.parse("image/jpeg"),
                                     new File(uri.getPath()));
                             return pxMediaService.uploadUserAvatar(
                                     requestBody,
                                     userId,
                                     EventBus.getInstance().clientCredentials.consumerKey,
                                     EventBus.getInstance().getAccessToken().token);
                         });
    }

    public n_2<StatusResult> uploadUserCover2(
            final int userId,
            final Uri uri) {
        // Same flow as uploadUserAvatar2, but the prepared file goes to the cover upload endpoint.
        return ImageUtils.prepareForUpload(uri,
                ImageUtils.getUploadTarget(AppContext.context),
                AppContext.context)
                         .flatMap(preparedUri -> {
                             final RequestBody requestBody = RequestBody.create(
                                     MediaType.parse("image/jpeg"),
                                     new File(preparedUri.getPath()));
                             return pxMediaService.uploadUserCover(
                                     requestBody,
                                     userId,
                                     EventBus.getInstance().clientCredentials.consumerKey,
                                     EventBus.getInstance().getAccessToken().token);
                         });
    }

    public n_2<PhotosResult> searchPhotos2(final QueryParams qp) {
        // Unlike the generic helpers, this sets exclude unconditionally, replacing any exclude
        // value the caller supplied.
        if (shouldFilterNsfw()) {
            qp.getParams().put("exclude", "Nude");
        }

        return pxMobileBffService.searchPhotos(qp.getParams(), ImageSizes.getDefaultSizes());
    }

    public n_2<PhotosResult> getUserPhotos(final QueryParams qp) {
        // A missing user_id becomes -1, which makes the comparison below treat the request as
        // being for another user.
        final int userId = (qp.getParams()
                              .get("user_id") != null) ? (int) qp.getParams()
                                                                 .get("user_id") : -1;
        final User user = User.getCurrentUser();
        // Example: the current user has id 42 and show-NSFW off. A query for user 42 is left
        // alone. A query for user 7, or one with no user_id, gets exclude=Nude unless it already
        // has an exclude.
        final boolean shouldFilterNudes =
                (user.getId().intValue() != userId && !user.isShowNsfw());
        // when show nude is off, avoid to show the NSFW hidden photos
        if (shouldFilterNudes &&
                !qp.getParams().keySet().contains("exclude")) {
            qp.getParams().put("exclude", "Nude");
        }
        return px500Service.getPhotos(qp.getParams(),
                ImageSizes.getDefaultSizes());
    }

    public n_2<Config> getConfig2() {
        // Unwraps the ConfigResult so subscribers receive only its Config.
        return pxMobileBffService.getConfig().map(ConfigResult::getResult);
    }

    public n_2<UserResult> getUserById(int userId) {
        // Both lookups hit users/show, differing only in whether the parameter is id or username.
        QueryParams qp = new QueryParams(
                "id", userId
        );
        return px500Service.getUser(qp.getParams());
    }

    public n_2<UserResult> getUserByUsername(String username) {
        QueryParams qp = new QueryParams(
                "username", username
        );
        return px500Service.getUser(qp.getParams());
    }

    public n_2<BatchUsersResult> getUsers2(final List<Integer> userIds) {
        // Example: ids [3, 8, 15] are sent as ids=3,8,15.
        final String joinedUserIds = TextUtils.join(",", userIds);
        return px500Service.getUsers(joinedUserIds);
    }

    public n_2<String> postLoggedViews2(final List<PhotoViewRecord> views) {
        final Map<String, List<PhotoViewRecord>> viewsMap = new HashMap<>();
        // The server expects the records under a "views" key.
        viewsMap.put("views", views);
        return px500Service.postLoggedViews(viewsMap);
    }

    public n_2<GalleriesResult> getDiscoverGalleries2(final QueryParams qp) {
        // Fixed cover parameters are added to the caller's map. exclude_nude is added only when
        // shouldFilterNsfw is true.
        qp.getParams().put("cover_size", 26);
        qp.getParams().put("include_cover", 1);
        if (shouldFilterNsfw()) {
            qp.getParams().put("exclude_nude", 1);
        }
        return pxMobileBffService.getDiscoverGalleries(qp.getParams());
    }

    public w_2<String> getDiscoverItemCoverUrl(final DiscoverItem item, final int coverSize) {
        // Asks for a single result (rpp 1, page 1), since only the first photo's URL is needed.
        final QueryParams qp = new QueryParams(
                "rpp", "1",
                "licence_type", "-1",
                "tags", "1",
                "include_states", "1",
                "term", "",
                "page", "1"
        );

        if (item.getType() == DiscoverItem.Type.CATEGORY) {
            // Categories 7 and 14 use the "editors" feature and every other category uses
            // "popular". The category name limits results through "only".
            if (item.getCategory().getId() == 7 || item.getCategory().getId() == 14) {
                qp.getParams().put("feature", "editors");
            } else {
                qp.getParams().put("feature", "popular");
            }
            qp.getParams().put("only", item.getCategory().getName());
        } else if (item.getType() == DiscoverItem.Type.FEATURE) {
            if (item.getFeature() == DiscoverItem.Feature.JUST_FOR_YOU) {
                // These four parameters are dropped because this feature is served by
                // getNewContentCover on the mobile backend, not by the photo search below.
                qp.getParams().remove("licence_type");
                qp.getParams().remove("tags");
                qp.getParams().remove("include_states");
                qp.getParams().remove("term");
            } else if (item.getFeature() == DiscoverItem.Feature.POPULAR_FOR_ME) {
                qp.getParams().put("feature", DiscoverItem.Feature.POPULAR);
                qp.getParams().put("exclude", "Uncategorized,Nude,People,Fashion");
                qp.getParams().put("personalized_categories", "true");
            } else if (item.getFeature() == DiscoverItem.Feature.UNDISCOVERED) {
                qp.getParams().put("feature", DiscoverItem.Feature.POPULAR);
                qp.getParams().put("exclude", "Uncategorized,Nude,People,Fashion");
                qp.getParams().put("followers_count", "lt:200");
            } else {
                qp.getParams().put("feature", item.getFeature().getName());
                qp.getParams().put("exclude", "Uncategorized,Nude,People,Fashion");
            }
        }

        // DiscoverItem.isFilterable decides whether the stored discover filters are added on top
        // of the parameters built above.
        if (DiscoverItem.isFilterable(item)) {
            DiscoverFilters.apply(qp);
        }

        // The query is built eagerly, but no request is made until something subscribes to the
        // returned value.
        return w_2.a((z<String>) emitter -> {
            n_2<PhotosResult> photosResult;

            if (item.getFeature() == DiscoverItem.Feature.JUST_FOR_YOU) {
                photosResult = RestManager.getInstance()
                                          .pxMobileBffService
                                          .getNewContentCover(qp.getParams(), ImageSizes.getDefaultSizes())
                                          .map(PhotosResult::new);
            } else {
                // Other items go through getUserPhotos. A category query has no user_id and no
                // exclude, so for a user with show-NSFW off it gains exclude=Nude there.
                photosResult = RestManager.getInstance().getUserPhotos(qp);
            }

            // The inner subscription is never disposed by the emitter; a failed request is
            // passed on to the emitter as an error.
            photosResult
                    .subscribeOn(o.a.j0.b.b())
                    .observeOn(o.a.b0.a.a.a())
                    .subscribe(result -> {
                        final List<Photo> photos = result.getItems();
                        // An empty page is turned into an error naming the item's id and title, so
                        // the subscriber never receives a URL without a photo.
                        if (photos.size() > 0) {
                            final String imageUrl = photos.get(0).getImageUrlForSize(coverSize);
                            ((o.a.f0.e.f.a.a_2) emitter).a(imageUrl);
                        } else {
                            final String error = String.format("Failed to get cover URL for discover item - %s, %s", item.getId(), item.getTitle());
                            ((o.a.f0.e.f.a.a_2) emitter).a(new Throwable(error));
                        }
                    }, throwable -> ((o.a.f0.e.f.a.a_2) emitter).a(throwable));
        });
    }

    /**
     * Filled by callers in mock mode and drained one response per request by the mock interceptor
     * before any classpath files are used.
     */
    public Queue<Response.Builder> queuedResponses = new LinkedList<>();
}
