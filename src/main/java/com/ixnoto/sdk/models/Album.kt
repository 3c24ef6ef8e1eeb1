/*
 * Describes a MediaStore image bucket as an album, with a cover image and a photo count, and makes
 * it Parcelable so it can be passed between components. initValueOf reads a plain image row and
 * starts the count at 1, while valueOf expects an extra "count" column alongside the same bucket
 * columns. writeToParcel and Creator must keep the same field order, or fields are read into the
 * wrong properties.
 */
package com.ixnoto.sdk.models

import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import j.j.i6.d0.ImageUtils
import j.j.m6.b.Identifiable

data class Album(
    private val id: String,
    val coverUri: Uri? = null,
    val coverPath: String? = null,
    val displayName: String? = null,
    var count: Int = 0
) : Parcelable, Identifiable {

    override fun getId(): String = id

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Album> = Creator()

        /**
         * Treats the row as a single image, so count is 1 and that row's own image, with its Uri
         * built from _ID, becomes the cover.
         */
        @JvmStatic
        fun initValueOf(cursor: Cursor): Album {
            return Album(
                id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)),
                coverUri = ImageUtils.getUri(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))),
                coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)),
                displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                count = 1

            )
        }

        /**
         * Needs a "count" column in the cursor. getColumnIndex returns -1 when the column is
         * missing, so the read fails, and the long value is narrowed to Int.
         */
        @JvmStatic
        fun valueOf(cursor: Cursor): Album {
            return Album(
                id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)),
                coverUri = ImageUtils.getUri(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))),
                coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)),
                displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                count = cursor.getLong(cursor.getColumnIndex("count")).toInt()

            )
        }
    }

    class Creator : Parcelable.Creator<Album> {
        /**
         * Reads the fields in the order writeToParcel wrote them. A null id makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = Album(
            id = parcel.readString()!!,
            coverUri = parcel.readParcelable(Album::class.java.classLoader),
            coverPath = parcel.readString(),
            displayName = parcel.readString(),
            count = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Album>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(coverUri, flags)
        parcel.writeString(coverPath)
        parcel.writeString(displayName)
        parcel.writeInt(count)
    }
}
