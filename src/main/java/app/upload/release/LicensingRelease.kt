package app.upload.release

import android.os.Parcelable
import com.ixnoto.core.graphql.type.ReleaseType
import kotlinx.parcelize.Parcelize

/**
 * Represents a created release
 */
@Parcelize
data class LicensingRelease(
    val id: String,
    val legacyReleaseId: String,
    val downloadLink: String?,
    val filename: String?,
    val type: ReleaseType
) : Parcelable
