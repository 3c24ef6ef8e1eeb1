/*
 * Maps one MediaStore files-cursor row to an immutable PhotoItem, with size and PNG checks and its
 * content Uri built from the row id.
 */
package com.ixnoto.core.models

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import app.diskcache.Identifiable

data class PhotoItem(
    @get:JvmName("id") val id: Long,
    val mimeType: String,
    val size: Long,
    val width: Long,
    val height: Long,
    val date: Long,
    val uri: Uri?
) : Identifiable {

    override fun getId(): Long = id

    /**
     * 200 MiB is 209,715,200 bytes; a file of exactly that size counts as too large.
     */
    val isTooLarge: Boolean
        get() = size >= MAX_PHOTO_SIZE

    val isPNGMimeType: Boolean
        get() = mimeType == "image/png"

    companion object {
        private const val MAX_PHOTO_SIZE = 200 * 1024 * 1024

        @JvmStatic
        fun valueOf(cursor: Cursor): PhotoItem {
            // The cursor must already sit on a row whose projection includes every column read
            // below.
            val id =
                cursor
                    .getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
            // DATE_ADDED is in seconds, and multiplying by 1000 gives milliseconds, so 1,000
            // becomes 1,000,000.
            val date = cursor.getLong(
                cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)
            ) * 1000
            val mimeType =
                cursor
                    .getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            val size =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
            val width =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH))
            val height =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT))
            // Always set here, so items from valueOf never have a null uri.
            val uri: Uri =
                ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)

            return PhotoItem(id, mimeType, size, width, height, date, uri)
        }
    }
}
