package app.upload.release

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents link to upload the file to
 */
@Parcelize
data class MediaDirectUpload(
    val url: String,
    val fields: String
) : Parcelable
