/*
 * Holds one photo's upload form choices as a Serializable data class. The licensing,
 * auto-licensing, low-resolution and error flags are vars that can change after construction;
 * every other field is fixed. isOversized and isLargeImage are inverted aliases of lowResPhoto, so
 * writing either one writes lowResPhoto.
 */
package com.ixnoto.viewer.upload

import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location

import java.io.Serializable

data class PhotoUploadInfo(
        val title: String?,
        val description: String?,
        val keywords: List<String>?,
        val photoCategory: PhotoCategory,
        val location: Location?,
        val exifData: ExifData?,
        val exifChecked: Boolean,
        val nsfw: Boolean,
        var licensingChecked: Boolean,
        var exclusivelyLicensed: Boolean,
        val recognizablePeople: Boolean,
        val watermark: Boolean,
        val fileName: String?,
        var autoLicensing: Boolean,
        var lowResPhoto: Boolean,
        var errorPhoto: Boolean,
        val photoPrivacy: PhotoPrivacy) : Serializable {

    /**
     * Lists every constructor property under the label "UploadInfoItem" instead of the class name;
     * properties declared in the body are left out.
     */
    override fun toString(): String {
        return "UploadInfoItem(title=" + title + ", description=" + description + ", keywords=" + keywords +
                ", photoCategory=" + photoCategory + ", location=" + location + ", exifData=" + exifData +
                ", exifChecked=" + exifChecked + ", nsfw=" + nsfw + ", licensingChecked=" + licensingChecked +
                ", exclusivelyLicensed=" + exclusivelyLicensed + ", recognizablePeople=" + recognizablePeople +
                ", watermark=" + watermark + ", fileName=" + fileName + ", autoLicensing=" + autoLicensing +
                ", lowResPhoto=" + lowResPhoto + ", errorPhoto=" + errorPhoto + ", photoPrivacy=" + photoPrivacy + ")"
    }

    // The older upload callbacks' (UploadCallbackFunction) names: the image's EXIF data, and whether it has
    // 3 megapixels or more (not [lowResPhoto]).
    val exif: ExifData? get() = exifData

    /**
     * Negates lowResPhoto: when lowResPhoto is false this reads true, and setting it to true
     * stores lowResPhoto = false. Being declared in the body, it is not part of equals or
     * hashCode.
     */
    var isOversized: Boolean
        get() = !lowResPhoto
        set(value) {
            lowResPhoto = !value
        }

    /**
     * Delegates both ways to isOversized, so it too reads and writes the inverse of lowResPhoto.
     */
    var isLargeImage: Boolean
        get() = isOversized
        set(value) {
            isOversized = value
        }
}
