package app.feed.images

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Resolves a human-readable file name for a [Uri].
 */
object FileNameResolver {

    /**
     * Returns the display name for [uri].
     *
     * - `"file"` or no scheme → [Uri.getLastPathSegment]
     * - `"content"` → [OpenableColumns.DISPLAY_NAME] from a content resolver query;
     *   `null` when there is no cursor, no row, or the cursor cannot be read
     * - any other scheme → `null`
     */
    fun getDisplayName(context: Context, uri: Uri) : String? {
        when (uri.scheme) {
            // A URI with no scheme is treated like a file path, so "photos/a.jpg" yields "a.jpg".
            null, "file" -> return uri.lastPathSegment
            "content" -> {
                var displayName: String? = null
                val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME),
                    null,
                    null,
                    null
                )
                try {
                    // use closes the cursor when the block ends, so the close in finally runs a
                    // second time on a closed cursor.
                    displayName = cursor?.use {
                        if (it.moveToFirst()) {
                            // The OrThrow lookup throws if the provider leaves out the column, and
                            // the catch below turns that into a null name.
                            val columnIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                            it.getString(columnIndex)
                        } else null
                    }
                } catch (e: Exception) {
                    // The name stays unknown when the cursor cannot be read
                } finally {
                    cursor?.close()
                }
                return displayName
            }
        }
        return null
    }
}
