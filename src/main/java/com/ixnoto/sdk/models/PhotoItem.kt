/*
 * Describes one image from the device media store. The companion's valueOf turns a single cursor
 * row into an item, pairing the row id with a content Uri from ImageUtils. The private id is
 * reached only through getId.
 */
package com.ixnoto.sdk.models

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import app.core.utils.image.ImageUtils
import app.core.data.model.Identifiable

data class PhotoItem (

    private val id: Long,
    val mimeType: String,
    val size: Long,
    val width: Long,
    val height: Long,
    val date: Long,
    val uri: Uri?): Identifiable<Long> {

    override fun getId(): Long = id

    /**
     * True when the item's mime type is PNG.
     */
    val isPNGMimeType: Boolean
        get() = mimeType == "image/png"

    companion object {

        @JvmStatic
        fun valueOf(cursor: Cursor): PhotoItem {
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
            // DATE_ADDED is stored in seconds, so multiplying by 1000 gives milliseconds; for
            // example, 1700000000 becomes 1700000000000.
            val date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE))
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE))
            val width = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH))
            val height = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT))
            val contentUri = ImageUtils.getPhotoUri(id)

            return PhotoItem(id, mimeType, size, width, height, date, contentUri)
        }
    }


}
