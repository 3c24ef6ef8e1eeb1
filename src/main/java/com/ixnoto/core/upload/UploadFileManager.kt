/*
 * Registers a feed-store listener for each task and stores the task before the service is asked to
 * run it. startUploads then hands the tasks to the bound service, or binds it when neither bound
 * nor binding. stopUploads undoes this: it removes each task's listener and unbinds. isBound and
 * boundService are volatile so that writes from other threads are seen here.
 */
package com.ixnoto.core.upload

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.connection.MultiServiceConnection
import app.diskcache.FeedStore
import app.diskcache.ItemListener
import app.gallery.detail.PhotoUserBinder
import com.ixnoto.core.jackie.ItemCursor

/**
 * Runs file uploads in the [UploadFileService] and tells [callback] (an [UploadListener], or a
 * function of the photo id and the phase) how each one goes. The tasks travel through the feed
 * store: the service stores each change of a task, and the listener that this manager registers
 * for the task passes it on.
 */
class UploadFileManager(context: Context, callback: Any) {

    /**
     * The application context is kept so the manager holds no screen. The fallback covers a
     * context whose applicationContext is null.
     */
    private val context: Context = context.applicationContext ?: context

    /** The store that the tasks' changes go through. */
    @JvmField
    val channel: FeedStore = FeedStore.getInstance()

    /** The tasks that have not ended yet, with the listener registered for each. */
    @JvmField
    val pendingTasks = LinkedHashMap<UploadFileTask, ItemListener>()

    @JvmField
    val listener = Notifier(callback)

    @Volatile
    @JvmField
    var isBound = false

    @Volatile
    @JvmField
    var boundService: UploadFileService? = null

    private val connection = MultiServiceConnection(1, this)

    /** Starts the uploads; the service is bound first when it is not yet. */
    fun startUploads(tasks: List<UploadFileTask>) {
        for (task in tasks) {
            // Each task gets its own listener, kept in pendingTasks so that stopUploads removes
            // exactly that registration.
            val taskListener = PhotoUserBinder(7, this)
            pendingTasks[task] = taskListener
            channel.addListener(taskListener, ItemCursor(task))
            channel.updateItem(task, false)
        }
        val service = boundService
        if (service != null) {
            service.startUploadTasks(tasks)
        } else if (!isBound) {
            context.bindService(Intent(context, UploadFileService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    /** Stops listening to the uploads and lets the service go; uploads under way finish unseen. */
    fun stopUploads() {
        for ((task, taskListener) in pendingTasks) {
            channel.removeListener(taskListener, ItemCursor(task))
        }
        pendingTasks.clear()
        // Unbinds only while bound, because unbindService throws IllegalArgumentException for a
        // connection that is not bound.
        if (isBound) {
            context.unbindService(connection)
            isBound = false
            boundService = null
        }
    }

    /** Hands a task's change to the callback, on the main thread. */
    class Notifier(private val callback: Any) {
        /**
         * The handler posts to the main looper, so the callback runs on the main thread whatever
         * thread the store reports from.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun notifyTaskChanged(task: UploadFileTask) {
            handler.post {
                // A two-argument function receives the photo id and the phase through an unchecked
                // cast; a callback of any other type is ignored.
                when (callback) {
                    is UploadListener -> callback.onUploadUpdate(task)
                    is Function2<*, *, *> -> (callback as (String, UploadPhase) -> Unit)(task.photoId, task.status)
                }
            }
        }
    }
}
