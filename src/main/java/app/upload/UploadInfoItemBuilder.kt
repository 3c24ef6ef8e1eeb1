/*
 * Gathers one photo's upload details in mutable fields, set directly or through chained setters,
 * and turns them into a PhotoUploadInfo. Both build methods make a new object from the current
 * fields, so the builder can change and build again.
 */
package app.upload

import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.upload.PhotoUploadInfo

/**
 * Collects the details of one photo of the upload form (read from the image by
 * app.feed.images.UploadInfoLoader, or typed in the form) and builds its [PhotoUploadInfo].
 * Unset flags are false, an unset category UNKNOWN__ and an unset privacy PROFILE.
 */
class UploadInfoItemBuilder {
    var title: String? = null
    var description: String? = null
    var keywords: List<String>? = null
    var category: PhotoCategory = PhotoCategory.UNKNOWN__
    var location: Location? = null
    var exifData: ExifData? = null
    var exifChecked: Boolean = false
    var nsfw: Boolean = false
    /**
     * Fields with no chained setter (the licensing and people flags, fileName, autoLicensing,
     * lowResPhoto, errorPhoto) are set by plain assignment.
     */
    var licensingChecked: Boolean = false
    var exclusivelyLicensed: Boolean = false
    var recognizablePeople: Boolean = false
    var watermark: Boolean = false
    var fileName: String? = null
    var autoLicensing: Boolean = false
    var lowResPhoto: Boolean = false
    var errorPhoto: Boolean = false
    var privacy: PhotoPrivacy = PhotoPrivacy.PROFILE

    /**
     * Arguments go by position in declaration order, so a new field must be added here too;
     * swapping two Booleans such as nsfw and watermark would still compile.
     */
    fun buildPhotoUpload(): PhotoUploadInfo = PhotoUploadInfo(
        title, description, keywords, category, location, exifData, exifChecked, nsfw,
        licensingChecked, exclusivelyLicensed, recognizablePeople, watermark, fileName,
        autoLicensing, lowResPhoto, errorPhoto, privacy
    )

    fun build(): PhotoUploadInfo = buildPhotoUpload()

    // The chained setters of the older upload callbacks (UploadCallbackFunction), under their names for the
    // fields of an uploaded photo's details.
    fun titleId(category: PhotoCategory) = apply { this.category = category }

    /**
     * Each setter sets the field in its body whatever its name, e.g. messageId(true) sets
     * exifChecked, and returns this builder for chaining.
     */
    fun messageId(exifChecked: Boolean) = apply { this.exifChecked = exifChecked }

    fun photoPrivacy(privacy: PhotoPrivacy) = apply { this.privacy = privacy }

    fun backgroundColor(title: String?) = apply { this.title = title }

    fun iconResId(description: String?) = apply { this.description = description }

    fun iconColorTint(keywords: List<String>?) = apply { this.keywords = keywords }

    fun titleStyle(exifData: ExifData?) = apply { this.exifData = exifData }

    fun titleColor(location: Location?) = apply { this.location = location }

    fun messageColor(nsfw: Boolean) = apply { this.nsfw = nsfw }

    fun buttonStrokeColor(watermark: Boolean) = apply { this.watermark = watermark }
}
