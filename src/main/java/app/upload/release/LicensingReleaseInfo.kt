/*
 * Holds one picked release file through its lifecycle: the chosen uri and filename, the backend
 * result once the release exists, and mutable status, progress and model fields that other code
 * updates in place.
 */
package app.upload.release

import android.net.Uri
import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.ReleaseType

data class LicensingReleaseInfo(
    val photoId: Int,
    val uri: Uri?,
    var privateUri: Uri? = null,
    val filename: String?,
    var licensingReleaseResult: LicensingReleaseResult? = null,
    val type: ReleaseType,
    var status: PhotoReleaseStatus = PhotoReleaseStatus.UN_CREATE,
    var uploadProgress: Int = 0,
    var gender: ReleaseGenderType = ReleaseGenderType.UNKNOWN__,
    var age: ReleaseAgeType = ReleaseAgeType.UNKNOWN__,
    var ethnicity: ReleaseEthnicityType = ReleaseEthnicityType.UNKNOWN__,
) : Identifiable {
    /** A picked release file, before its release is created (the release screen's file picker). */
    constructor(photoId: Int, uri: Uri?, filename: String?, type: ReleaseType) :
        this(photoId, uri, null, filename, null, type)

    /**
     * Null until licensingReleaseResult is set, that is before the release has been created.
     */
    val legacyReleaseId: String?
        get() = licensingReleaseResult?.licensingRelease?.legacyReleaseId

    /**
     * True for UN_CREATE, CREATED, UPLOADING and UPLOADED; false for UPLOAD_DONE, the ERROR_
     * statuses and any other value.
     */
    val isInProgress
        get() = status == PhotoReleaseStatus.UN_CREATE ||
            status == PhotoReleaseStatus.CREATED ||
            status == PhotoReleaseStatus.UPLOADING ||
            status == PhotoReleaseStatus.UPLOADED

    /**
     * Identity is the source uri, which may be null.
     */
    override fun getId(): Any? = uri
}
