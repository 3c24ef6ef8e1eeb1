package utils

import java.io.File

/** File helpers of the upload cleanup. */
object FileUtils {
    /** Deletes everything inside [dir] but not [dir] itself (UploadFiles.deleteRecursively). */
    @JvmStatic
    fun clearDirectory(dir: File): Boolean = app.feed.images.UploadFiles.deleteRecursively(dir)
}
