package com.ixnoto.viewer.upload

import android.content.Intent

/**
 * bucketUploadCount is the batch size. hasUploadCount counts down as each image starts.
 */
data class BucketUploadItem(
    val bucketUploadId: String,
    val bucketUploadCount: Int,
    var hasUploadCount: Int,
    val bucketUploadProgressMap: MutableMap<Any?, Any?> = mutableMapOf(),
    val intent: Intent?
) {
    /** The batch's intent, started again to retry it. */
    val retryIntent: Intent? get() = intent
}
