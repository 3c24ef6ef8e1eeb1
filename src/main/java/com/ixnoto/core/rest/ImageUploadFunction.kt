/*
 * Turns a local file Uri into an upload call. The file at the Uri's path is sent as a JPEG body
 * with the user id, consumer key and stored access token. It goes to the avatar endpoint when kind
 * is 0 and to the cover endpoint for any other kind.
 */
package com.ixnoto.core.rest

import android.net.Uri
import com.ixnoto.core.models.StatusResult
import io.reactivex.Observable
import java.io.File
import kotlin.jvm.functions.Function1
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.session.auth.AuthSession

class ImageUploadFunction(
    private val restManager: RestManager,
    private val userId: Int,
    private val kind: Int
): Function1<Uri, Observable<StatusResult>?> {

    override fun invoke(uri: Uri): Observable<StatusResult>? {
        // A Uri without a path yields null instead of an observable.
        val filePath = uri.path  ?: return null
        val file = File(filePath)
        val avatarToUpload = RequestBody.create(
            "image/jpeg".toMediaTypeOrNull(),
            file
        )
        return if (kind == 0) {
            restManager.mediaService.uploadUserAvatar(
                avatarToUpload,
                userId,
                AuthSession.getInstance().consumer.consumerKey,
                AuthSession.getInstance().tokenStore.retrieve().accessToken,
            )
        } else {
            restManager.mediaService.uploadUserCover(
                avatarToUpload,
                userId,
                AuthSession.getInstance().consumer.consumerKey,
                AuthSession.getInstance().tokenStore.retrieve().accessToken,
            )
        }
    }
}
