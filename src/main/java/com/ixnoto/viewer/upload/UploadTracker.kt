/*
 * Holds one upload session's items in a set, so items equal by photo id collapse into one, and
 * counts those no longer UPLOADING.
 */
package com.ixnoto.viewer.upload

class UploadTracker(var limit: Int) {

    // status of the current uploading session
    var uploadState: UploadStatus = UploadStatus.UPLOADING

    val photoUploadStates = mutableSetOf<PhotoUploadItem>()

    val items: MutableSet<PhotoUploadItem> get() = photoUploadStates

    fun uploadCount(): Int = countFinishedUploads()

    fun countFinishedUploads(): Int {
        // With three items of which one is still UPLOADING, this returns 2.
        return photoUploadStates
            .filter { it.uploadState != UploadStatus.UPLOADING }
            .count()
    }
}
