/*
 * Represents a device folder, or MediaStore bucket, built from a cursor row. Both factories read
 * the same bucket id, cover file id, path and display name columns. valueOf takes the file count
 * from a "count" column, while initValueOf sets the count to 1 for a single-file row. Because
 * count is a var, callers can increase it later.
 */
package com.ixnoto.core.models

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import app.diskcache.Identifiable
import kotlinx.parcelize.Parcelize

/**
 * This class does not represent an Album in the traditional sense. It represents a folder of
 * media files on the device
 */
@Parcelize
data class Album(
    private val id: String,
    val coverUri: Uri? = null,
    val coverPath: String? = null,
    val displayName: String? = null,
    var count: Int = 0
) : Identifiable, Parcelable {

    /**
     * The bucket id serves as the Identifiable id.
     */
    override fun getId(): String = id

    companion object {
        @JvmStatic
        fun valueOf(cursor: Cursor): Album {
            // The cursor must include each of these columns, because no index is checked before it
            // is read.
            val idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
            val id = cursor.getString(idColumn)

            val coverIdColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            val coverId = cursor.getLong(coverIdColumn)
            val coverUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), coverId)

            val coverPathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val coverPath = cursor.getString(coverPathColumn)

            val displayNameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            val displayName = cursor.getString(displayNameColumn)

            // "count" is not a MediaStore column, so the query must supply it, for example as a
            // grouped count alias.
            val countColumn = cursor.getColumnIndex("count")
            // The value is read as a Long and narrowed with toInt.
            val count = cursor.getLong(countColumn).toInt()

            return Album(id, coverUri, coverPath, displayName, count)
        }


        @JvmStatic
        fun initValueOf(cursor: Cursor): Album {
            val idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
            val id = cursor.getString(idColumn)

            val coverIdColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            val coverId = cursor.getLong(coverIdColumn)
            val coverUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), coverId)

            val coverPathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val coverPath = cursor.getString(coverPathColumn)

            val displayNameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            val displayName = cursor.getString(displayNameColumn)

            // The row describes one file, so the folder starts at a count of one.
            val count = 1

            return Album(id, coverUri, coverPath, displayName, count)
        }
    }
}
