/*
 * Holds one licensing photo's submission record as Apollo fragment data: capture details, review
 * times, removal info, status, external ids, attached images, releases and feedback, plus flags
 * for re-uploads and changed releases.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.LicensingPhotoRemovedByType
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.apollographql.apollo3.api.Fragment
import app.graphql.response.ModelRelease5 as Image

/**
 * Only legacyId, exclusiveUsage, submittedAt, status, reuploaded and the two release-changed flags
 * are required; all the rest may be null. modelReleases holds ModelRelease5 items through the
 * Image alias, and feedbacks may be null while its items may not.
 */
data class LicensingPhoto2(
    val legacyId: String,
    val takenAt: String?,
    val latitude: Double?,
    val longitude: Double?,
    val aperture: String?,
    val exclusiveUsage: Boolean,
    val shutterSpeed: String?,
    val submittedAt: String,
    val acceptedAt: String?,
    val updatedAt: String?,
    val removedAt: String?,
    val removedBy: LicensingPhotoRemovedByType?,
    val status: LicensingPhotoStatus,
    val gettyId: String?,
    val vcgId: String?,
    val images: List<ResizedImage?>?,
    val modelReleases: List<Image?>?,
    val propertyReleases: List<PropertyRelease?>?,
    val feedbacks: List<Feedback>?,
    val reuploaded: Boolean,
    val modelReleaseChanged: Boolean,
    val propertyReleaseChanged: Boolean,
    val privacy: PhotoPrivacy?
) : Fragment.Data {
    /**
     * Lists all 23 properties in declaration order under a GQLLicensingPhoto label.
     */
    override fun toString(): String =
        "GQLLicensingPhoto(legacyId=$legacyId, takenAt=$takenAt, latitude=$latitude, longitude=$longitude" +
            ", aperture=$aperture, exclusiveUsage=$exclusiveUsage, shutterSpeed=$shutterSpeed" +
            ", submittedAt=$submittedAt, acceptedAt=$acceptedAt, updatedAt=$updatedAt, removedAt=$removedAt" +
            ", removedBy=$removedBy, status=$status, gettyId=$gettyId, vcgId=$vcgId, images=$images" +
            ", modelReleases=$modelReleases, propertyReleases=$propertyReleases, feedbacks=$feedbacks" +
            ", reuploaded=$reuploaded, modelReleaseChanged=$modelReleaseChanged" +
            ", propertyReleaseChanged=$propertyReleaseChanged, privacy=$privacy)"
}
