/*
 * Uploads a local JPEG to a presigned POST target taken from a PhotoUploadResult. The init block
 * builds one OkHttp client and one Retrofit instance for each service object. Their interceptor
 * adds a User-Agent header and rewraps every request body with the upload session so it can follow
 * the upload. uploadImage turns each presigned field into a text/plain part, adds the file part
 * and returns an unsent Call that the caller must execute or enqueue.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import com.ixnoto.core.models.PhotoUploadResult
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.UserAgent
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url
import progress.ProgressRequestBody as TrackedRequestBody
import progress.ProgressListener as UploadSession

/**
 * photoUploadResult supplies the URL and form fields for every upload made through this instance,
 * while session reaches only the interceptor.
 */
class UploadMediaService(@JvmField val photoUploadResult: PhotoUploadResult, session: UploadSession) {

    @JvmField
    val uploadService: PxUploadService

    interface PxUploadService {
        @Multipart
        @POST
        fun uploadPhoto(@Url url: String?,
                        @PartMap params: LinkedHashMap<String, RequestBody>,
                        @Part("file") file: RequestBody?): Call<ResponseBody>
    }

    class UserAgentInterceptor(private val session: UploadSession): Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestWithUserAgent = chain.request().newBuilder()
                .addHeader("User-Agent", UserAgent.USER_AGENT)

            // Re-posts the original body wrapped so the upload session can follow it
            val body = chain.request().body!!
            return chain.proceed(requestWithUserAgent.post(TrackedRequestBody(body, session)).build())
        }
    }

    init {
        // Read, write and connect timeouts of 300 seconds each leave room for slow uploads of
        // large images.
        val okHttpClientBuilder = OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

        okHttpClientBuilder.addInterceptor(loggingInterceptor)

        // This interceptor is added after the logging one, so it runs second in the chain.
        okHttpClientBuilder.addInterceptor(UserAgentInterceptor(session))

        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        val retrofit = Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .baseUrl("https://uploads.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        uploadService = retrofit.create(PxUploadService::class.java)
    }

    fun uploadImage(imageUri: Uri): Call<ResponseBody> {
        val message = "UploadMediaService imageUri $imageUri"
        FirebaseCrashlytics.getInstance().log(message)
        // Only the Uri's path is used, so the Uri must name a readable local file.
        val file = File(imageUri.path)

        val photoRequestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)

        // LinkedHashMap keeps the presigned fields in their iteration order within the multipart
        // body.
        val multipartBuilderParams = LinkedHashMap<String, RequestBody>()

        // A null presignedPost or fields map adds no parts, while a null key or value throws
        // through !!.
        photoUploadResult.presignedPost?.fields?.keys?.forEach {
            multipartBuilderParams[it!!] = RequestBody.create("text/plain".toMediaTypeOrNull(), photoUploadResult.presignedPost?.fields?.get(it)!!)
        }

        // The request is only built here and is not sent until the caller executes or enqueues the
        // Call.
        return uploadService.uploadPhoto(photoUploadResult.presignedPost?.url, multipartBuilderParams, photoRequestBody)
    }
}
