/*
 * Handles files under the app's private storage that image content is copied into. A folder can be
 * set at start and read back with a fallback, new files get random UUID names under
 * filesDir/uploads, folders can be deleted recursively, and a content URI can be copied into a
 * file directly or through an Observable.
 */
package app.feed.images

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.UUID
import io.reactivex.rxjava3.core.Observable
import okio.buffer
import okio.sink
import okio.source

object UploadFiles {

  /** The folder that uploads are copied into (ViewerApp sets filesDir/uploads at start). */
  private var uploadsDirectory: File? = null

  /**
   * Only getUploadDirectory reads this; createUploadFile always uses filesDir/uploads.
   */
  @JvmStatic
  fun setDirectory(dir: File) {
    uploadsDirectory = dir
  }

  /** The uploads folder: the one set at start, else filesDir/uploads. */
  @JvmStatic
  fun getUploadDirectory(context: Context): File = uploadsDirectory ?: File(context.filesDir, "uploads")

  /**
   * Works depth-first, so a subfolder's children go before the subfolder itself. It keeps going
   * after a failed delete and returns false at the end; dir itself is kept. A plain file or an
   * unreadable dir gives a null listing, and the result is true.
   */
  fun deleteRecursively(dir: File): Boolean {
    var allDeleted = true
    val files = dir.listFiles()
    if (files != null) {
      for (file in files) {
        if (file.isDirectory) {
          allDeleted = allDeleted and deleteRecursively(file)
        }
        if (!file.delete()) {
          file.toString()
          allDeleted = false
        }
      }
    }
    return allDeleted
  }

  fun createUploadFile(context: Context): File {
    val filesDir = context.filesDir
    val uploadsDir = File(filesDir, "uploads")
    // An already existing folder is fine, since mkdir's result is not checked. The random UUID
    // name keeps files from colliding.
    uploadsDir.mkdir()
    val uuid = UUID.randomUUID().toString()
    return File(uploadsDir, uuid)
  }

  fun copyUriToFile(src: Uri?, dst: File, context: Context): Uri? {
    var source: okio.Source? = null
    var target: okio.BufferedSink? = null
    try {
      // src must be non-null because of the !!; a provider that returns no stream makes the method
      // return null.
      val stream = context.contentResolver.openInputStream(src!!) ?: return null
      source = stream.source()
      target = dst.sink().buffer()
      target.writeAll(source)
    } catch (e: IOException) {
      String.format(
        "Unable to copy %s to %s", src,
        dst.absolutePath)
    } finally {
      source?.close()
      // Closing the buffered sink flushes the remaining bytes into dst.
      target?.close()
    }
    return Uri.fromFile(dst)
  }

  fun copyUriToFileAsync(src: Uri?, dst: File, context: Context): Observable<Uri> {
    return Observable.create<Uri> { emitter ->
      val copied = copyUriToFile(src, dst, context)
      // A null result emits nothing and just completes, so subscribers see an empty stream rather
      // than an error.
      if (copied != null) {
        emitter.onNext(copied)
      }
      emitter.onComplete()
    }
  }

  const val zero = 0

}
