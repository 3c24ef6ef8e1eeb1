package app.feed.images

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.UUID

object UploadFiles {

  /**
   * Deletes everything inside dir but not dir itself; false if any entry could not be deleted.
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

  /**
   * The uploads folder may already exist, so a failed mkdir is ignored; the random UUID makes name
   * clashes unlikely.
   */
  fun createUploadFile(context: Context): File {
    val filesDir = context.filesDir
    val uploadsDir = File(filesDir, "uploads")
    uploadsDir.mkdir()
    val uuid = UUID.randomUUID().toString()
    return File(uploadsDir, uuid)
  }

  fun copyUriToFile(src: Uri?, dst: File, context: Context): Uri? {
    var source: I9.f_2? = null
    var target: I9.z_2? = null
    try {
      // Returns null only when the resolver gives no stream; a failed copy still returns the
      // destination URI.
      val stream = context.contentResolver.openInputStream(src!!) ?: return null
      source = I9.b_2.k(stream)
      target = I9.b_2.b(I9.b_2.j(dst))
      target.i0(source)
    } catch (e: IOException) {
      String.format(
        "Unable to copy %s to %s", src,
        dst.absolutePath)
    } finally {
      source?.close()
      target?.close()
    }
    return Uri.fromFile(dst)
  }

  fun copyUriToFileAsync(src: Uri?, dst: File, context: Context): D8.l_2<Uri> {
    return D8.l_2.create<Uri> { emitter ->
      val copied = copyUriToFile(src, dst, context)
      // A null result completes without emitting any value.
      if (copied != null) {
        emitter.onNext(copied)
      }
      emitter.onComplete()
    }
  }

  const val zero = 0

}
