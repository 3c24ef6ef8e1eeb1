/*
 * Queues each task on a single-thread executor, so files go out one after another in the order
 * given. upload reads the whole file into memory, builds a multipart form of the task's fields
 * followed by the file, and posts it through ProgressBody. Every phase change goes through update,
 * which writes the task to the feed store, where UploadFileManager's listeners pick it up.
 */
package com.ixnoto.core.upload

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.diskcache.FeedStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.util.concurrent.TimeUnit

/**
 * Sends files to their presigned POST URLs, one at a time: the form fields, then the file. Each
 * task's phase and progress are stored in the feed store as they change.
 */
class UploadFileService : Service() {

    /**
     * One thread means later tasks wait for earlier ones. Once onDestroy shuts the executor down,
     * queued uploads still run but execute rejects new ones.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Storage hosts take no app headers, so uploads use a client of their own. */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    override fun onBind(intent: Intent?): IBinder = UploadBinder(this)

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    fun startUploadTasks(tasks: List<UploadFileTask>) {
        for (task in tasks) {
            executor.execute { upload(task) }
        }
    }

    /**
     * Mutates the shared task before storing it, so its volatile fields hold the latest phase for
     * readers on other threads.
     */
    private fun update(task: UploadFileTask, phase: UploadPhase, progress: Long) {
        task.status = phase
        task.progress = progress
        FeedStore.getInstance().updateItem(task, false)
    }

    private fun upload(task: UploadFileTask) {
        update(task, UploadPhase.START, 0)
        try {
            // The whole file is read into a byte array in memory. A null stream becomes an
            // exception and therefore a FAILED phase.
            val bytes = contentResolver.openInputStream(task.uri)?.use { it.readBytes() }
                ?: throw IllegalStateException("No file at ${task.uri}")
            // Falls back to image/jpeg when the resolver reports no type.
            val type = contentResolver.getType(task.uri) ?: "image/jpeg"
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            task.fields.forEach { (name, value) -> form.addFormDataPart(name, value) }
            // The file part is named after the URI's last path segment, or "file" when it has
            // none.
            form.addFormDataPart("file", task.uri.lastPathSegment ?: "file", RequestBody.create(type.toMediaTypeOrNull(), bytes))
            // Progress is the percent of the whole multipart body, fields included: 5,000 of
            // 20,000 bytes sent gives 25.
            val body = ProgressBody(form.build()) { sent, total ->
                update(task, UploadPhase.UPLOADING, if (total > 0) sent * 100 / total else 0)
            }
            // use closes the response. A non-2xx status gives FAILED and keeps the last progress;
            // success sets progress to 100.
            client.newCall(Request.Builder().url(task.url).post(body).build()).execute().use { response ->
                update(task, if (response.isSuccessful) UploadPhase.SUCCEED else UploadPhase.FAILED, if (response.isSuccessful) 100 else task.progress)
            }
        } catch (e: Exception) {
            // Any exception, from reading the file or from the call, ends the task as FAILED with
            // its last progress.
            update(task, UploadPhase.FAILED, task.progress)
        }
    }

    /** A request body that reports how much of it has been written. */
    private class ProgressBody(private val body: RequestBody, private val onProgress: (Long, Long) -> Unit) : RequestBody() {
        override fun contentType() = body.contentType()

        override fun contentLength() = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var sent = 0L
            // reported starts at -1 so the first write always reports, whatever percent it
            // reaches.
            var reported = -1L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    sent += byteCount
                    val percent = if (total > 0) sent * 100 / total else 0
                    // Only a change of whole percent is reported, so a body yields at most 101
                    // updates (0 to 100) rather than one per write.
                    if (percent != reported) {
                        reported = percent
                        onProgress(sent, total)
                    }
                }
            }.buffer()
            body.writeTo(counting)
            // Flushing pushes the bytes still buffered in the counting sink through to the real
            // sink; without it the end of the body could stay unwritten.
            counting.flush()
        }
    }
}
