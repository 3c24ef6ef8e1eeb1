/*
 * Loads rows from the external MediaStore files table through `CursorLoaderBase`. The companion
 * holds that table's content URI and a projection of id, MIME type, size, width, height, file path
 * and date added. Callers can pass that projection to the constructor with their own selection.
 */
package app.media

import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.StatusMappings
import loader.CursorLoaderBase

class MediaFilesLoader(context: StatusMappings, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?) : CursorLoaderBase(context, projection, selection, selectionArgs) {
    companion object {
        val filesUri: Uri = MediaStore.Files.getContentUri("external")

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED
        )
    }
}
