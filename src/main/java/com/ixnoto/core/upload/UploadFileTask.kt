/*
 * Holds one upload's inputs and its mutable phase and progress. Identity is uploadId alone, so two
 * tasks with the same id are equal: they share one entry in UploadFileManager's pendingTasks and
 * one item in the store.
 */
package com.ixnoto.core.upload

import android.net.Uri
import app.diskcache.Identifiable

/**
 * The upload of one file to a presigned POST: the form [fields] go first, then the file at [uri]
 * as "file". [uploadId] names the photo or release that the file belongs to, and is the task's id
 * in the feed store, through which its [status] and [progress] reach the screens.
 */
class UploadFileTask(
    @JvmField val uploadId: String,
    @JvmField val uri: Uri,
    @JvmField val url: String,
    fields: Map<*, *>,
) : Identifiable {

    @JvmField
    val fields: LinkedHashMap<String, String> = LinkedHashMap<String, String>().apply {
        // Null keys are dropped, other keys and values become strings, and a null value becomes
        // "". For example, {"key": 5, null: "x"} gives {"key": "5"}.
        fields.forEach { (key, value) -> if (key != null) put(key.toString(), value?.toString() ?: "") }
    }

    /** The photo that the file belongs to, by its id. */
    val photoId: String get() = uploadId

    /**
     * Volatile because the upload thread writes it while other threads read it.
     */
    @Volatile
    @JvmField
    var status: UploadPhase = UploadPhase.START

    /** Per cent of the file sent. */
    @Volatile
    @JvmField
    var progress: Long = 0

    override fun getId(): Any = uploadId

    override fun equals(other: Any?): Boolean = other is UploadFileTask && other.uploadId == uploadId

    override fun hashCode(): Int = uploadId.hashCode()
}
