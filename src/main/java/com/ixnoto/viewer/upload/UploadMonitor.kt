package com.ixnoto.viewer.upload

import com.ixnoto.core.models.Photo

import app.diskcache.FeedStore

import java.util.HashMap

/**
 * Component that monitors upload events, e.g. via [notifyUploadResult].
 */
class UploadMonitor(private val mJackie: FeedStore) {

    /**
     * Both maps are keyed by Int. Only uploadsByPhotoId is read when a result is reported.
     */
    private val uploadItems = HashMap<Int, PhotoUploadItem>()
    private val uploadsByPhotoId = HashMap<Int, PhotoUploadItem>()

    /**
     * Notify the monitor that an upload finished with a result (successful or not), which will
     * update the state of the matching upload item.
     *
     * @param photo Photo upload result that just finished.
     * @param succeeded Whether or not the upload succeeded.
     */
    fun notifyUploadResult(photo: Photo, succeeded: Boolean) {
        // A photo id that was never registered throws instead of being ignored.
        val item = uploadsByPhotoId[photo.id] ?: throw RuntimeException(String.format(
                "Unable to notify upload %s on unknown photo id=%d, title=%s. Did you " + "forget to call notifyUploadStarted?",
                if (succeeded) "success" else "failure", photo.id, photo.name))
        item.uploadState = if (succeeded) UploadStatus.COMPLETED else UploadStatus.FAILED
        // The stored item is updated with its final state before it is removed from the monitor's
        // list.
        mJackie.updateItem(item, false)
        mJackie.removeItems(UPLOAD_MONITOR_KEY, listOf(item))
    }

    companion object {
        private val UPLOAD_MONITOR_KEY = UploadMonitor::class.java.name + ".UPLOAD_MONITOR"
        @Volatile
        private var instance: UploadMonitor? = null
    }
}
