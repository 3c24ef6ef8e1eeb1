/*
 * Declares Retrofit multipart POSTs that set the user's avatar or cover, each returning an
 * Observable of the StatusResult. The user id and both keys travel as query parameters, not form
 * parts. Retrofit leaves a @Query parameter out of the URL when its value is null, so a null key
 * is simply omitted.
 */
package com.ixnoto.core.rest

import com.ixnoto.core.models.StatusResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The media host's upload calls for the user's avatar and cover. */
interface PxMediaService {

    @Multipart
    @POST("upload/user/avatar")
    fun uploadUserAvatar(
        @Part("file") avatarFile: RequestBody,
        @Query("user_id") userId: Int,
        @Query("consumer_key") consumerKey: String?,
        @Query("access_key") accessKey: String?,
    ): Observable<StatusResult>

    /**
     * This overload shares its path with the photo-id one below. Kotlin picks between them by the
     * first argument's type: a RequestBody file here, an Int photo id there.
     */
    @Multipart
    @POST("upload/user/cover")
    fun uploadUserCover(
        @Part("file") coverFile: RequestBody,
        @Query("user_id") userId: Int,
        @Query("consumer_key") consumerKey: String?,
        @Query("access_key") accessKey: String?,
    ): Observable<StatusResult>

    /** Sets the cover from one of the user's photos, sent by its id. */
    @Multipart
    @POST("upload/user/cover")
    fun uploadUserCover(
        @Part("source_photo_id") photoId: Int,
        @Query("user_id") userId: Int,
        @Query("consumer_key") consumerKey: String?,
        @Query("access_key") accessKey: String?,
    ): Observable<StatusResult>
}
