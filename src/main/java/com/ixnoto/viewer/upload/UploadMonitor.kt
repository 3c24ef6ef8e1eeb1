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

    /** The uploads in progress by photo id; an upload that starts is put here (DeferredAction kind 2). */
    val uploadStates: HashMap<Int, PhotoUploadItem> get() = uploadsByPhotoId
    val uploadStatuses: HashMap<Int, PhotoUploadItem> get() = uploadsByPhotoId

    /** Where the monitor's list of uploads changes are announced. */
    val changeInfo: UploadMonitor get() = this

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    /** Told of every progress or result of an upload. */
    val listener = this

    /** Appends the started uploads to the monitor's list in the store. */
    fun notifyChanged(key: Any, items: List<PhotoUploadItem>, persist: Boolean) {
        mJackie.applyUpdate(key, items, persist)
        listeners.forEach { it() }
    }

    fun onUploadStatusChanged(item: PhotoUploadItem, persist: Boolean) {
        mJackie.updateItem(item, persist)
        listeners.forEach { it() }
    }

    /** A file of [photo] starts uploading: its item starts in state UPLOADING at 0%. */
    fun notifyUploadStarted(photo: Photo, imageUri: android.net.Uri) {
        val item = PhotoUploadItem(photo, 0, imageUri)
        uploadsByPhotoId[photo.getId()] = item
        notifyChanged(UPLOAD_MONITOR_KEY, listOf(item), false)
    }

    fun notifyUploadComplete(photo: Photo, succeeded: Boolean) {
        notifyUploadResult(photo, succeeded)
        listeners.forEach { it() }
    }

    fun addListener(listener: () -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    companion object {
        private val UPLOAD_MONITOR_KEY = UploadMonitor::class.java.name + ".UPLOAD_MONITOR"
        @JvmField
        val flags: String = UPLOAD_MONITOR_KEY

        /** Guards [instance]; logout clears the instance under it. */
        @JvmField
        val lock = Any()

        @Volatile
        @JvmField
        var instance: UploadMonitor? = null

        @JvmStatic
        fun getInstance(): UploadMonitor = synchronized(lock) {
            instance ?: UploadMonitor(FeedStore.getInstance()).also { instance = it }
        }
    }
}
