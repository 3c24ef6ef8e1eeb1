/*
 * getPhotoStatus maps a finished upload's result to an AiScanTask of its photo, using the asked id
 * when the result carries no photo. copyToUploadDirectory prepares the target folder, then copies
 * the image there.
 */
package com.ixnoto.viewer.upload

import android.content.Context
import android.net.Uri
import app.feed.images.UploadFiles
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.aiquality.AiScanTask
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.UUID

/**
 * The upload flow's calls that the shared helpers do not have under these names.
 */

/** How many times the AI scan of a sent photo is polled before it is given up. */
private const val AI_SCAN_POLLS = 15

/**
 * Reads the photo of a finished upload back (getPhotoUploadResult) and starts its AI scan task.
 */
fun ApiClient.getPhotoStatus(photoId: Int, params: Any?): Observable<AiScanTask> =
    getPhotoUploadResult(photoId).map { AiScanTask(it.photo?.getId() ?: photoId, AI_SCAN_POLLS) }

/**
 * Copies the picked image into [directory] (a new file there) and emits the copy's uri; emits
 * nothing when the image can't be read.
 */
fun UploadFiles.copyToUploadDirectory(source: Uri?, directory: File, context: Context): Observable<Uri> {
    // Creates the folder and any missing parents; an existing folder is left as it is.
    directory.mkdirs()
    // A random UUID name per call, so copying one image twice gives two separate files.
    return copyUriToFileAsync(source, File(directory, UUID.randomUUID().toString()), context)
}
