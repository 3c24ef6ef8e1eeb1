/*
 * Carries the server's reply to a photo upload request: identifiers, the presigned post target and
 * the photo record, all parcelable so the result can be passed between Android components. Its own
 * writer and CREATOR must stay in step: each nullable nested object is written as an int flag (0
 * absent, 1 present) followed by its body, and read back in the same order. The form values a user
 * enters are applied to the held photo through updatePhotoFromUploadForm.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable

data class PhotoUploadResult(
        var id: Int = 0,
        var uploadKey: String? = null,
        var keywordKey: String? = null,
        var presignedPost: PresignedPost? = null,
        var photo: Photo? = null
) : Parcelable {

    /**
     * Applies upload form values to the held photo; if photo is null nothing happens.
     */
    fun updatePhotoFromUploadForm(
            categoryId: Int,
            name: String?,
            description: String?,
            tags: List<String>?
    ) {
        // The category is applied by replacing photo with whatever withCategoryId returns, so it
        // must run before the apply block, which then works on that new value.
        photo = photo?.withCategoryId(categoryId)

        // Name, description and tags are each passed on only when non-null, so a null argument
        // skips the call rather than sending a null.
        photo?.apply {
            name?.let {
                withName(it)
            }

            description?.let {
                withDescription(it)
            }

            tags?.let {
                withTags(it.toList())
            }
        }
    }

    /**
     * Target of a presigned upload: the url plus form fields; LinkedHashMap keeps field insertion
     * order across a parcel round trip.
     */
    data class PresignedPost(
            var url: String? = null,
            var fields: LinkedHashMap<String?, String?>? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            // A 0 flag marks a null map, so it reads back as null rather than an empty map.
            if (fields == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Size precedes the pairs so the reader knows how many to read; e.g. {a=1, b=2} is
                // written as 1, 2, "a", "1", "b", "2".
                dest.writeInt(fields!!.size)
                for ((key, value) in fields!!) {
                    dest.writeString(key)
                    dest.writeString(value)
                }
            }
        }
        companion object CREATOR: Parcelable.Creator<PresignedPost> {
            override fun createFromParcel(parcel: Parcel): PresignedPost {
                val url = parcel.readString()
                // Reads in exactly the order writeToParcel wrote: url, flag, then size and
                // key-value pairs.
                val fields: LinkedHashMap<String?, String?>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val fieldsSize = parcel.readInt()
                    // The size is only the initial capacity; put keeps the written pair order.
                    LinkedHashMap<String?, String?>(fieldsSize).apply {
                        for (i in 0 until fieldsSize) {
                            val key = parcel.readString()
                            val value = parcel.readString()
                            put(key, value)
                        }
                    }
                }
                return PresignedPost(url, fields)
            }

            override fun newArray(size: Int): Array<PresignedPost?> =
                    arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<PhotoUploadResult> {
        override fun createFromParcel(parcel: Parcel): PhotoUploadResult {
            // Arguments are evaluated left to right, so the reads follow the write order: id,
            // uploadKey, keywordKey, then each flag directly before its nested body.
            return PhotoUploadResult(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PresignedPost.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(
                            parcel
                    )
            )
        }

        override fun newArray(size: Int): Array<PhotoUploadResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the parcel format; any change must be mirrored in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(uploadKey)
        dest.writeString(keywordKey)
        if (presignedPost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            presignedPost!!.writeToParcel(dest, flags)
        }
        if (photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photo!!.writeToParcel(dest, flags)
        }
    }
}
