package com.ixnoto.core.rest

import android.content.Context
import android.net.Uri
import app.graphql.operations.ApiClient
import app.home.tabs.SwitchSupplier
import com.apollographql.apollo3.ApolloClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import messenger.LruCache
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.StatusResult
import com.ixnoto.core.models.User
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import app.core.AppGlobals
import deserializers.ModelDeserializer
import app.feed.images.UploadFiles
import io.reactivex.Observable
import java.io.File
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.session.ApiEnvironment
import app.session.auth.AuthSession

class RestManager {

    companion object {
        private val JSON_MediaType = "application/json".toMediaTypeOrNull()

        /**
         * Volatile so the double-checked locking in RestUtils.getInstance sees a fully built
         * instance.
         */
        @JvmField
        @Volatile
        var instance: RestManager? = null

        @JvmStatic
        fun getInstance(): RestManager = RestUtils.getInstance()

        /** [getInstance] under the older screens' name. */
        @JvmStatic
        fun getSharedInstance(): RestManager = getInstance()

        @JvmStatic
        fun getInstance(context: Context?): RestManager = RestUtils.getInstance()

        /** Ends a running subscription of the older screens (none, or one already ended, is left alone). */
        @JvmStatic
        fun dispose(disposable: io.reactivex.disposables.Disposable?) {
            if (disposable != null && !disposable.isDisposed) disposable.dispose()
        }

        /** [dispose] under the older feed card's name. */
        @JvmStatic
        fun unsubscribe(disposable: io.reactivex.disposables.Disposable?) = dispose(disposable)

        /** Builds the shared instance ahead of its first use. */
        @JvmStatic
        fun initialize() {
            RestUtils.getInstance()
        }

        /** The backend chosen in the "use_api_store" preferences; production without a context. */
        fun getApiEnvironment(): ApiEnvironment = if (AppGlobals.getContext() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            ApiEnvironment.valueOf(
                app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
                    ?: "PRODUCTION")
        }

        fun apiEnvironment(context: Context?): ApiEnvironment = getApiEnvironment()

        /** Mature content is shown only when the current user has turned it on. */
        @JvmStatic
        fun isNsfwEnabled(): Boolean = !RestUtils.shouldFilterNsfw()

        /** Disposes an RxJava 2 or 3 subscription; null or disposed ones are left alone. */
        @JvmStatic
        fun dispose(subscription: Any?) {
            when (subscription) {
                is Disposable -> RestUtils.disposeQuietly(subscription)
                is io.reactivex.rxjava3.disposables.Disposable -> if (!subscription.isDisposed) subscription.dispose()
            }
        }

        @JvmStatic
        fun disposeQuietly(subscription: Any?) = dispose(subscription)

        @JvmStatic
        fun cancel(subscription: Any?) = dispose(subscription)

        @JvmStatic
        fun unsubscribe(subscription: Any?) = dispose(subscription)

        @JvmStatic
        fun log(message: String?) {
            FirebaseCrashlytics.getInstance().log(message.toString())
        }

        @JvmStatic
        fun addBreadcrumb(message: String?) = log(message)

        @JvmStatic
        fun recordException(throwable: Throwable?) {
            if (throwable != null) FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        @JvmStatic
        fun logException(throwable: Throwable?) = recordException(throwable)

        @JvmStatic
        fun postCrashReport(throwable: Throwable?) = recordException(throwable)

        /** Logs the body of a failed call, whose error code tells what the server refused. */
        @JvmStatic
        fun handleErrorResponse(errorBody: String) {
            log("Error response: $errorBody")
        }
    }

    /** The backend this instance talks to. */
    val apiEnvironment: ApiEnvironment get() = getApiEnvironment()

    /** The web host of [apiEnvironment], where the site's own pages live. */
    val baseURL: String get() = when (apiEnvironment) {
        ApiEnvironment.PRODUCTION -> "https://photoapp.example"
        ApiEnvironment.STAGE -> "https://staging.photoapp.example"
        ApiEnvironment.DEV -> "https://dev.photoapp.example"
    }

    /** Writes to the crash log of this session. */
    val logger = Logger()

    class Logger {
        fun log(message: String?) = RestManager.log(message)
    }

    val okHttpClient: OkHttpClient get() = client

    /** Stores whether the user's feeds are kept for offline viewing. */
    fun setOfflineCache(enabled: Boolean) = ApiClient.getInstance().setOfflineCache(enabled)

    /** The GraphQL client, which shares [client]; built on first use. */
    val apolloClient: ApolloClient by lazy { SwitchSupplier(5).invoke() as ApolloClient }

    val client: OkHttpClient
    val mediaService: PxMediaService

    private val mRequestStack = LinkedList<Request>()

    init {
        val builder = OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .authenticator(LruCache(15))
        val loggingInterceptor = HttpLoggingInterceptor()
        // Logging stays installed but silent; raising the level turns on body logging without
        // other changes.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(loggingInterceptor)
        // Added after the logging interceptor, so decorated headers are set by RestInterceptor
        // when it proceeds.
        builder.addInterceptor(RestInterceptor())

        val cacheDir = AppGlobals.getContext().cacheDir
        // The HTTP response cache is capped at 10 MiB (10 * 1024 * 1024 bytes) and is skipped when
        // there is no cache directory.
        if (cacheDir != null) {
            builder.cache(Cache(File(cacheDir, "photoshare_HttpResponseCache"), 10 * 1024 * 1024L))
        }

        client = builder.build()

        val gsonBuilder = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Photo::class.java, ModelDeserializer(1))

        // The Gallery deserializer gets its own Gson that knows how to read nested photos with the
        // same naming policy.
        gsonBuilder.registerTypeAdapter(
            Gallery::class.java,
            ModelDeserializer(0).apply {
                gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Photo::class.java, ModelDeserializer(1)).create()
            })
        // Dates are parsed as ISO timestamps with milliseconds and a numeric zone offset, e.g.
        // 2000-01-01T00:00:00.000+0000.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        val converterFactory = GsonConverterFactory.create(gsonBuilder.create())
        // The media base URL follows the same environment choice as the keyword host in RestUtils,
        // so both stay on one environment.
        val mediaServiceRetrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(
                when (if (AppGlobals.getContext() == null) {
                    ApiEnvironment.PRODUCTION
                } else {
                    ApiEnvironment.valueOf(
                        app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
                            ?: "PRODUCTION")
                }) {
                    ApiEnvironment.PRODUCTION -> "https://media.photoshare.example/"
                    ApiEnvironment.STAGE -> "https://media.stage.photoshare.example/"
                    ApiEnvironment.DEV -> "https://media.dev.photoshare.example/"
                }
            )
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        mediaService = mediaServiceRetrofit.create<PxMediaService>(PxMediaService::class.java)
    }

    fun uploadAvatar(
        id: Int,
        imageUri: Uri): Observable<StatusResult> {

        // The picked image is copied to a local file first, because the upload function needs a
        // file path rather than a content Uri.
        val tempFile = UploadFiles.createUploadFile(AppGlobals.getContext())
        return Observable.fromPublisher(UploadFiles.copyUriToFileAsync(
            imageUri,
            tempFile,
            AppGlobals.getContext(),
        ).toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER)).flatMap { uri -> ImageUploadFunction(this, id, 0).invoke(uri) }
    }

    /** Deactivates the signed-in user's account (the account mutation), for the older screens' RxJava 2. */
    fun deactivateAccount(): Observable<StatusResult> =
        Observable.fromPublisher(ApiClient.getInstance().deactivateAccount(User.getCurrentUser()?.stringId ?: "")
            .map { StatusResult() }.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER))

    /** The photo [id] with its details (tags, EXIF, location), for the older dialogs' RxJava 2. */
    fun getPhoto(id: Int): Observable<com.ixnoto.core.models.PhotoResult> =
        Observable.fromPublisher(ApiClient.getInstance().getPhoto(id).map { com.ixnoto.core.models.PhotoResult(it) }
            .toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER))

    /** Makes the user's photo [photoId] their profile cover (RxJava 3, as the photo actions use it). */
    fun setCoverPhoto(userId: Int, photoId: Int): io.reactivex.rxjava3.core.Observable<StatusResult> =
        io.reactivex.rxjava3.core.Observable.fromPublisher(uploadCover(userId, photoId)!!.toFlowable(io.reactivex.BackpressureStrategy.BUFFER))

    fun uploadCover(
        id: Int,
        coverId: Int): Observable<StatusResult>? {

        // This overload takes an existing cover id instead of an image, so no file copy happens.
        return mediaService.uploadUserCover(
            coverId,
            id,
            AuthSession.getInstance().consumer.consumerKey,
            AuthSession.getInstance().tokenStore.retrieve().accessToken,
        )
    }

    /** The older onboarding's survey: the options to pick from. */
    fun getOnboardingSurveyOptions(): Observable<ArrayList<String>> =
        apiCall("GET", "onboarding/survey_options", null, object : com.google.gson.reflect.TypeToken<ArrayList<String>>() {}.type)

    /** Sends the survey answers that the user picked. */
    fun saveOnboardingSurvey(answers: List<String>): io.reactivex.Completable =
        apiCall<Any>("POST", "onboarding/survey", mapOf("answers" to answers), Any::class.java).ignoreElements()

    /** The categories that the older onboarding offers. */
    fun getOnboardingCategories(): Observable<ArrayList<String>> =
        apiCall("GET", "onboarding/categories", null, object : com.google.gson.reflect.TypeToken<ArrayList<String>>() {}.type)

    /** Sends the categories that the user picked. */
    fun saveOnboardingCategories(categories: List<String>): io.reactivex.Completable =
        apiCall<Any>("POST", "onboarding/categories", mapOf("categories" to categories), Any::class.java).ignoreElements()

    /** Turns one of the user's notification settings on or off; answers the user's updated profile. */
    fun updateNotificationSetting(request: com.ixnoto.sdk.rest.NotificationSettingRequest): Observable<HashMap<String, Any?>> =
        apiCall("PUT", "users/notification_settings", request, object : com.google.gson.reflect.TypeToken<HashMap<String, Any?>>() {}.type)

    /**
     * A page of the resources lists (a REST [path]: "/resources" by discover type, a user's resources,
     * "/search_resources" by term) with [params]: the answer's "resources" and "total_items".
     */
    fun getResources(path: String, params: QueryMap): Observable<HashMap<String, Any?>> =
        apiCall("GET", path.removePrefix("/") + params.params.entries.joinToString("&", "?") {
            java.net.URLEncoder.encode(it.key, "UTF-8") + "=" + java.net.URLEncoder.encode(it.value.toString(), "UTF-8")
        }, null, object : com.google.gson.reflect.TypeToken<HashMap<String, Any?>>() {}.type)

    /** The resource [id] with its details (the resource details screen). */
    fun getResource(id: Int): Observable<HashMap<String, Any?>> =
        apiCall("GET", "resources/$id", null, object : com.google.gson.reflect.TypeToken<HashMap<String, Any?>>() {}.type)

    /** One JSON call to the API host ([AppEnvironment.getApiUrl]) over [client], parsed as [type]. */
    private fun <T> apiCall(method: String, path: String, body: Any?, type: java.lang.reflect.Type): Observable<T> =
        Observable.fromCallable {
            val gson = com.google.gson.Gson()
            val requestBody = if (body == null) null else okhttp3.RequestBody.create(JSON_MediaType, gson.toJson(body))
            val request = Request.Builder().url(app.session.AppEnvironment.getApiUrl() + path).method(method, requestBody).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} $path")
                gson.fromJson<T>(response.body!!.charStream(), type)
            }
        }

    // ---- The older upload form's REST calls: the older SDK's models, in snake_case JSON ----

    // Fields of the platform's types (the photo's locally resolved Address) are the device's own, never in the JSON.
    private val olderGson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setExclusionStrategies(object : com.google.gson.ExclusionStrategy {
            override fun shouldSkipField(field: com.google.gson.FieldAttributes) = field.declaredClass.name.startsWith("android.")
            override fun shouldSkipClass(type: Class<*>) = false
        })
        // the older SDK's photo keys its sized images as this version's does
        .registerTypeAdapter(com.ixnoto.sdk.models.Photo::class.java, ModelDeserializer(1))
        .create()

    /** Creates the upload record of a new photo (its presigned POST and keyword key) from the form's values. */
    fun createPhotoUpload(params: Map<String, Any?>): Observable<com.ixnoto.sdk.models.PhotoUploadResult> =
        olderCall("POST", "photos/upload", jsonBody(params), com.ixnoto.sdk.models.PhotoUploadResult::class.java)

    /** Posts a JPEG of the photo to the keyword host, which suggests its keywords. */
    fun getKeywords(image: okhttp3.RequestBody, keywordKey: String, photoId: Int): Observable<com.ixnoto.network.models.KeywordsResult> {
        val host = when (getApiEnvironment()) {
            ApiEnvironment.PRODUCTION -> "https://keyword.photoshare.example/"
            ApiEnvironment.STAGE -> "https://keyword.stage.photoshare.example/"
            ApiEnvironment.DEV -> "https://keyword.dev.photoshare.example/"
        }
        val url = host + "keywords" + query(mapOf("keyword_key" to keywordKey, "photo_id" to photoId))
        return olderCall("POST", url, image, com.ixnoto.network.models.KeywordsResult::class.java)
    }

    fun getPhoto(id: Int, params: Map<String, Any?>): Observable<com.ixnoto.sdk.models.PhotoResult> =
        olderCall("GET", "photos/$id" + query(params), null, com.ixnoto.sdk.models.PhotoResult::class.java)

    /** The galleries that hold the photo. */
    fun getPhotoGalleries(photoId: Int, params: Map<String, Any?>): Observable<com.ixnoto.models.GalleriesResult> =
        olderCall("GET", "photos/$photoId/galleries" + query(params), null, com.ixnoto.models.GalleriesResult::class.java)

    /** Saves the form's values on the photo; emits the photo as saved. */
    fun updatePhoto(photoId: Int, params: Map<String, Any?>): Observable<com.ixnoto.sdk.models.Photo> =
        olderCall<com.ixnoto.sdk.models.PhotoResult>("PUT", "photos/$photoId", jsonBody(params), com.ixnoto.sdk.models.PhotoResult::class.java)
            .map { it.photo }

    /** Adds and removes photos of a user's gallery. */
    fun updateGalleryItems(userId: Int, galleryId: Int, update: com.ixnoto.sdk.models.GalleryItemsUpdate): Observable<com.ixnoto.sdk.models.StatusResult> =
        olderCall("PUT", "users/$userId/galleries/$galleryId/items", jsonBody(update), com.ixnoto.sdk.models.StatusResult::class.java)

    private fun jsonBody(body: Any): okhttp3.RequestBody = okhttp3.RequestBody.create(JSON_MediaType, olderGson.toJson(body))

    private fun query(params: Map<String, Any?>): String =
        if (params.isEmpty()) "" else params.entries.joinToString("&", "?") {
            java.net.URLEncoder.encode(it.key, "UTF-8") + "=" + java.net.URLEncoder.encode(it.value.toString(), "UTF-8")
        }

    /** One call to [path] (under the API URL, or a full URL), parsed as [type]; an error status fails with it. */
    private fun <T> olderCall(method: String, path: String, body: okhttp3.RequestBody?, type: java.lang.reflect.Type): Observable<T> =
        Observable.fromCallable {
            val url = if (path.startsWith("https://")) path else app.session.AppEnvironment.getApiUrl() + path
            val request = Request.Builder().url(url).method(method, body).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw lib.common.util.NetworkUtils.HttpStatusException(response.code, path)
                olderGson.fromJson<T>(response.body!!.charStream(), type)
            }
        }

    // ---- The older feed card's like (the older REST client's vote route) ----

    /** Likes the photo for the signed-in user; emits the photo as liked. */
    fun likePhoto(photoId: Int): Observable<com.ixnoto.sdk.models.Photo> =
        olderCall<com.ixnoto.sdk.models.PhotoResult>("POST", "photos/$photoId/vote", jsonBody(emptyMap<String, Any>()), com.ixnoto.sdk.models.PhotoResult::class.java)
            .map { it.photo }

    /** Takes the signed-in user's like of the photo back; emits the photo as unliked. */
    fun unlikePhoto(photoId: Int): Observable<com.ixnoto.sdk.models.Photo> =
        olderCall<com.ixnoto.sdk.models.PhotoResult>("DELETE", "photos/$photoId/vote", null, com.ixnoto.sdk.models.PhotoResult::class.java)
            .map { it.photo }

    /** The older REST galleries of a feature (editors, popular, fresh: [request] holds it and the page's size). */
    fun getGalleries(request: com.ixnoto.sdk.rest.GalleriesRequest): Observable<com.ixnoto.sdk.models.GalleriesResult> =
        olderCall("GET", "galleries" + query(request), null, com.ixnoto.sdk.models.GalleriesResult::class.java)

    /**
     * The cover of an older discover card: the URL at [size] of the first photo of [item]'s feature, or of its
     * category (among the editors' picks for categories 7 and 14, the popular photos for the others); fails when
     * there is none.
     */
    fun fetchCoverUrl(item: com.ixnoto.sdk.models.DiscoverItem, size: Int): Observable<String> = Observable.defer {
        val params = linkedMapOf<String, Any?>("rpp" to 1, "image_size[]" to size)
        if (item.type == com.ixnoto.sdk.models.DiscoverItem.Type.CATEGORY) {
            params["feature"] = if (item.category.getId() == 7 || item.category.getId() == 14) "editors" else "popular"
            params["only"] = item.category.getName()
        } else {
            params["feature"] = item.feature.getName()
        }
        olderCall<com.google.gson.JsonObject>("GET", "photos" + query(params), null, com.google.gson.JsonObject::class.java)
            .map { result ->
                val photos = result.getAsJsonArray("photos")
                if (photos == null || photos.size() == 0) throw IllegalStateException("No cover photo for discover item ${item.id}")
                photos[0].asJsonObject.getAsJsonArray("image_url")[0].asString
            }
    }

    // ---- javafeed3: the older feed's similar photos and its GDPR consent (the older REST client's routes) ----

    /** The photos similar to [photoId], as rows of the older feed. */
    fun getSimilarPhotos(photoId: Int): Observable<com.ixnoto.network.models.FeedItemsResult> =
        olderCall("GET", "photos/$photoId/similar", null, com.ixnoto.network.models.FeedItemsResult::class.java)

    /** Changes the signed-in user's profile fields [params]; answers the changed fields. */
    fun updateUser(params: Map<String, Any?>): Observable<HashMap<String, Any?>> =
        olderCall("PUT", "users", jsonBody(params), object : com.google.gson.reflect.TypeToken<HashMap<String, Any?>>() {}.type)
    // ---- kactivity: the activity feed (GET activity_feed) ----

    /** Page [page] of the signed-in user's activity feed, [rpp] items a page, as the API's JSON. */
    fun getActivityFeed(page: Int, rpp: Int): Observable<HashMap<String, Any?>> {
        val params = QueryMap("page", page)
        params.put(rpp, "rpp")
        return getResources("activity_feed", params)
    }

    // ---- feedv2d: the feedv2 fragment's feed (GET feed) ----

    /** Page [page] of the signed-in user's feed, [rpp] rows a page, with the rows' photos as the older SDK's. */
    fun getFeedV2(page: Int, rpp: Int): Observable<app.core.screens.feed.FeedPage> =
        olderCall("GET", "feed" + query(mapOf("page" to page, "rpp" to rpp)), null, app.core.screens.feed.FeedPage::class.java)
}
