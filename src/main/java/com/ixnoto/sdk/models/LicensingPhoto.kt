/*
 * A licensing-photo record that maps its review status to a display string resource and copies
 * itself to and from an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * match field by field: every write has a read in the same position, so adding, removing or
 * reordering a field in one needs the same change in the other. A nullable non-string value is
 * written as a 1/0 presence flag, followed by the value only when it is present. A collection is
 * written as a count followed by its elements, and nested Photo, ImageData, LicensingRelease and
 * LicensingPhotoFeedback objects are written inline in the same parcel.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable
import com.ixnoto.type.LicensingPhotoRemovedByType
import com.ixnoto.type.LicensingPhotoStatus
import com.ixnoto.type.PhotoCategory
import com.ixnoto.viewer.R
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * The constructor defaults only apply when the object is built directly; createFromParcel passes
 * every argument, so a string that was written as null comes back as null, not as the default
 * empty string.
 */
data class LicensingPhoto constructor(
    internal val id: Int,
    val width: Int? = 0,
    val height: Int? = 0,
    val caption: String? = "",
    val description: String? = "",
    val keywords: List<String>? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val location: String? = "",
    val category: PhotoCategory = PhotoCategory.`$UNKNOWN`,
    val status: LicensingPhotoStatus? = LicensingPhotoStatus.`$UNKNOWN`,
    val exclusiveUsage: Boolean = false,
    val recognizablePeople: Boolean = false,
    var aperture: String? = "",
    var camera: String? = "",
    var focalLength: String? = "",
    var iso: String? = "",
    var lens: String? = "",
    var shutterSpeed: String? = "",
    var takenAt: String? = "",
    var modelReleaseLegacyIds: List<Int>? = null,
    val propertyReleaseLegacyIds: List<Int>? = null,
    var fileName: String? = "",
    val submittedAt: String? = "",
    val acceptedAt: String? = "",
    val removedAt: String? = "",
    val removedBy: LicensingPhotoRemovedByType? = null,
    val gettyId: Int? = null,
    val vcgId: Int? = null,
    val communityPhoto: Photo? = null,
    val images: Map<Int, ImageData>? = emptyMap(),
    val modelReleases: List<LicensingRelease> = arrayListOf(),
    val propertyRelease: List<LicensingRelease> = emptyList(),
    var feedbacks: List<LicensingPhotoFeedback> = emptyList(),
    val reuploaded: Boolean = false,
    val modelReleaseChanged: Boolean = false,
    val propertyReleaseChanged: Boolean = false
) : Serializable, Parcelable {

    // A null status, or any status not listed here such as $UNKNOWN, falls through to
    // licensing_status_unknown.
    fun getLicensingStatusStringRes() = when (status) {
        LicensingPhotoStatus.CHANGE_REQUIRED -> R.string.licensing_status_changes_required
        LicensingPhotoStatus.RELEASE_REQUIRED -> R.string.licensing_status_release_required
        LicensingPhotoStatus.ACCEPTED -> R.string.licensing_status_accepted
        LicensingPhotoStatus.DECLINED -> R.string.licensing_status_declined
        LicensingPhotoStatus.REMOVED -> R.string.licensing_status_removed
        LicensingPhotoStatus.UNDER_REVIEW -> R.string.licensing_status_under_review
        else -> R.string.licensing_status_unknown
    }

    // Returning 0 marks the parcel contents as holding no special objects such as file
    // descriptors.
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // id is non-null, so it is written without a presence flag; it must stay the first value
        // read back.
        dest.writeInt(id)

        // Presence-flag pattern: a width of 640 writes 1 and then 640, while null writes only 0,
        // so the reader consumes a single int in that case.
        width?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        height?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // writeString accepts null itself, so string fields need no separate flag.
        dest.writeString(caption)
        dest.writeString(description)
        // Read back with createStringArrayList, which returns a null list when a null list was
        // written.
        dest.writeStringList(keywords)

        latitude?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)

        longitude?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)

        dest.writeString(location)
        // category cannot be null, so it has no flag; it is read back with valueOf, which throws
        // if the name is not a PhotoCategory constant.
        dest.writeString(category.name)

        // Unlike category, status is nullable, so its name is preceded by a presence flag.
        status?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        // Booleans are written as 1 or 0 and read back as "!= 0".
        dest.writeInt(if (exclusiveUsage) 1 else 0)
        dest.writeInt(if (recognizablePeople) 1 else 0)

        dest.writeString(aperture)
        dest.writeString(camera)
        dest.writeString(focalLength)
        dest.writeString(iso)
        dest.writeString(lens)
        dest.writeString(shutterSpeed)
        dest.writeString(takenAt)

        // Legacy ids are written as a flag, then the size, then each id: [7, 9] writes 1, 2, 7, 9,
        // and null writes just 0.
        modelReleaseLegacyIds?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (i in it)
                dest.writeInt(i)
        } ?: dest.writeInt(0)

        propertyReleaseLegacyIds?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (i in it)
                dest.writeInt(i)
        } ?: dest.writeInt(0)

        dest.writeString(fileName)
        dest.writeString(submittedAt)
        dest.writeString(acceptedAt)
        dest.writeString(removedAt)

        removedBy?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        gettyId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        vcgId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // The nested photo writes its own fields inline. Photo.CREATOR must read back exactly what
        // Photo.writeToParcel writes, or every later field is misread.
        communityPhoto?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        // Each map entry writes its int key and then the ImageData body. The reader rebuilds the
        // map as a LinkedHashMap, so entries keep the order in which they were written.
        images?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (image in it) {
                dest.writeInt(image.key)
                image.value.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)

        // These lists are non-null, so they get only a count with no presence flag; an empty list
        // writes a single 0.
        dest.writeInt(modelReleases.size)
        modelReleases.forEach {
            it.writeToParcel(dest, 0)
        }

        dest.writeInt(propertyRelease.size)
        propertyRelease.forEach {
            it.writeToParcel(dest, 0)
        }

        dest.writeInt(feedbacks.size)
        feedbacks.forEach {
            it.writeToParcel(dest, 0)
        }

        // The three trailing booleans are the last values in the parcel and are read back last, in
        // this order.
        dest.writeInt(if (reuploaded) 1 else 0)
        dest.writeInt(if (modelReleaseChanged) 1 else 0)
        dest.writeInt(if (propertyReleaseChanged) 1 else 0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicensingPhoto> = object : Parcelable.Creator<LicensingPhoto> {
            override fun createFromParcel(source: Parcel): LicensingPhoto {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // this listing order is the read order and must mirror the write order exactly.
                return LicensingPhoto(
                    id = source.readInt(),
                    width = if (source.readInt() != 0) source.readInt() else null,
                    height = if (source.readInt() != 0) source.readInt() else null,
                    caption = source.readString(),
                    description = source.readString(),
                    keywords = source.createStringArrayList(),
                    latitude = if (source.readInt() != 0) source.readFloat() else null,
                    longitude = if (source.readInt() != 0) source.readFloat() else null,
                    location = source.readString(),
                    category = PhotoCategory.valueOf(source.readString()),
                    status = if (source.readInt() != 0) LicensingPhotoStatus.valueOf(source.readString()) else null,
                    exclusiveUsage = source.readInt() != 0,
                    recognizablePeople = source.readInt() != 0,
                    aperture = source.readString(),
                    camera = source.readString(),
                    focalLength = source.readString(),
                    iso = source.readString(),
                    lens = source.readString(),
                    shutterSpeed = source.readString(),
                    takenAt = source.readString(),
                    modelReleaseLegacyIds =
                    if (source.readInt() != 0) ArrayList<Int>().apply {
                        // The until range is built once, so the count is read a single time before
                        // the loop, and each pass then reads one id.
                        for (i in 0 until source.readInt())
                            add(source.readInt())
                    } else {
                        null
                    },
                    propertyReleaseLegacyIds =
                    if (source.readInt() != 0) ArrayList<Int>().apply {
                        for (i in 0 until source.readInt())
                            add(source.readInt())
                    } else {
                        null
                    },
                    fileName = source.readString(),
                    submittedAt = source.readString(),
                    acceptedAt = source.readString(),
                    removedAt = source.readString(),
                    removedBy = if (source.readInt() != 0) LicensingPhotoRemovedByType.valueOf(source.readString()) else null,
                    gettyId = if (source.readInt() != 0) source.readInt() else null,
                    vcgId = if (source.readInt() != 0) source.readInt() else null,
                    communityPhoto = if (source.readInt() != 0) Photo.CREATOR.createFromParcel(source) else null,
                    images =
                    if (source.readInt() != 0) LinkedHashMap<Int, ImageData>().apply {
                        // put evaluates its arguments left to right, so the key is read before the
                        // ImageData body, matching the write order.
                        for (i in 0 until source.readInt())
                            put(source.readInt(), ImageData.CREATOR.createFromParcel(source))
                    } else {
                        null
                    },
                    modelReleases =
                    ArrayList<LicensingRelease>().apply {
                        // These lists are always rebuilt as an ArrayList, even when the count is
                        // 0, because the writer never emits null for them.
                        for (i in 0 until source.readInt())
                            add(parcelableCreator<LicensingRelease>().createFromParcel(source))
                    },
                    propertyRelease =
                    ArrayList<LicensingRelease>().apply {
                        for (i in 0 until source.readInt())
                            add(parcelableCreator<LicensingRelease>().createFromParcel(source))
                    },
                    feedbacks =
                    ArrayList<LicensingPhotoFeedback>().apply {
                        for (i in 0 until source.readInt())
                            add(parcelableCreator<LicensingPhotoFeedback>().createFromParcel(source))
                    },
                    reuploaded = source.readInt() != 0,
                    modelReleaseChanged = source.readInt() != 0,
                    propertyReleaseChanged = source.readInt() != 0
                )
            }

            // Returns an array of the requested size filled with nulls, for the parcel framework
            // to populate.
            override fun newArray(size: Int): Array<LicensingPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
