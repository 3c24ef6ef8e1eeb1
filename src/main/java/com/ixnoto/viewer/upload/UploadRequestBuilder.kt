/*
 * Builds a Retrofit upload service on an OkHttp client and sends a photo file through it to a
 * presigned POST. The constructor sets up the client, the Gson converter and the service once.
 * createCall and uploadImage then turn the file and the presignedPost fields of mUploadData into a
 * call that the caller must execute or enqueue.
 */
package com.ixnoto.viewer.upload

import android.net.Uri

import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.viewer.upload.UploadMediaService.UserAgentInterceptor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import progress.ProgressListener

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UploadRequestBuilder(
        val mUploadData: PhotoUploadResult,
        progressListener: ProgressListener?
) {

    val uploadService: UploadMediaService.PxUploadService

    init {
        val httpClient = OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
        val interceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        httpClient.addInterceptor(interceptor)
        // progressListener is declared nullable, but a null listener throws NullPointerException
        // here while the object is being built.
        httpClient.addInterceptor(UserAgentInterceptor(progressListener!!))

        // Maps camelCase fields to snake_case names, so a field named fooBar is read and written
        // as foo_bar.
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        uploadService = Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl("https://500px.com")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(UploadMediaService.PxUploadService::class.java)
    }

    /** The presigned POST of the photo file (the upload service's first step). */
    fun createCall(imageUri: Uri): Call<*> = uploadImage(imageUri)

    fun uploadImage(imageUri: Uri): Call<*> {
        FirebaseCrashlytics.getInstance().log("UploadMediaService imageUri $imageUri")
        // Only the URI's path is used, as a local file path; a URI with no path throws
        // NullPointerException.
        val photoFile = File(imageUri.path!!)
        val requestFile = photoFile.asRequestBody("image/jpeg".toMediaTypeOrNull())

        val sigHeaderMap = LinkedHashMap<String, RequestBody>()

        // Each presigned field becomes a text/plain part keyed by its name. If presignedPost or
        // its fields are null, no fields are sent, and a null key or value throws.
        val fields = mUploadData.presignedPost?.fields
        fields?.keys?.forEach { key ->
            val value = fields[key]!!
            val body = value.toRequestBody("text/plain".toMediaTypeOrNull())
            sigHeaderMap[key!!] = body
        }

        // The URL is null when presignedPost is null, and it is passed to uploadPhoto as it is.
        val uploadUrl = mUploadData.presignedPost?.url

        return uploadService.uploadPhoto(uploadUrl, sigHeaderMap, requestFile)
    }

}
