/*
 * Wraps one photo being uploaded with its URI, queue position and upload state, and defines
 * equality by photo id so that items can sit in sets.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import com.ixnoto.core.models.Photo
import app.diskcache.Identifiable
import java.util.Objects

class PhotoUploadItem(val photo: Photo?, var queuePosition: Int, val imageUri: Uri) : Identifiable {

    var uploadState: UploadStatus = UploadStatus.UPLOADING

    /** Upload progress in percent, held in the second constructor value. */
    var progress: Int
        get() = queuePosition
        set(value) { queuePosition = value }

    val status: UploadStatus get() = uploadState

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val obj = other as PhotoUploadItem?
        return obj?.photo != null && this.photo?.getId() == obj.photo.getId()
    }

    override fun getId(): Any {
        return photo!!.getId()
    }

    override fun hashCode(): Int {
        // Hashes the photo id, or the image URI when photo is null.
        return Objects.hash(photo?.getId() ?: imageUri)
    }
}
