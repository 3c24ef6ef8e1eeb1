/*
 * Holds the response fields of one photo. Only tags and category are required; location, counters,
 * social data, exif values, gear and licensing may each be null independently. The toString is
 * written out by hand under the label GQLPhotoDetailsExtended, so adding or renaming a constructor
 * property means updating that string too.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.PhotoCategory

/**
 * Exif values such as aperture, iso, focalLength and shutterSpeed are kept as strings, and takenAt
 * is a string rather than a parsed date.
 */
data class PhotoDetails(
    val tags: List<String>,
    val latitude: Double?,
    val longitude: Double?,
    val location: String?,
    val poi: String?,
    val category: PhotoCategory,
    val notSafeForWork: Boolean?,
    val canonicalPath: String?,
    val viewCount: Int?,
    val likedByUsers: LikedByUsers?,
    val comments: CommentsNode?,
    val contentStreams: List<ContentStream>?,
    val pulse: Pulse?,
    val showExifData: Boolean?,
    val takenAt: String?,
    val aperture: String?,
    val iso: String?,
    val focalLength: String?,
    val shutterSpeed: String?,
    val lensGear: LensGear?,
    val cameraGear: CameraGear?,
    val licensing: Licensing2?,
    val autoLicensing: AutoLicensing?,
) : ResponseData {
    /**
     * Lists every constructor property in declaration order, split across concatenated literals.
     */
    override fun toString(): String =
        "GQLPhotoDetailsExtended(tags=$tags, latitude=$latitude, longitude=$longitude, location=$location" +
            ", poi=$poi, category=$category, notSafeForWork=$notSafeForWork, canonicalPath=$canonicalPath" +
            ", viewCount=$viewCount, likedByUsers=$likedByUsers, comments=$comments" +
            ", contentStreams=$contentStreams, pulse=$pulse, showExifData=$showExifData, takenAt=$takenAt" +
            ", aperture=$aperture, iso=$iso, focalLength=$focalLength, shutterSpeed=$shutterSpeed" +
            ", lensGear=$lensGear, cameraGear=$cameraGear, licensing=$licensing, autoLicensing=$autoLicensing)"
}
