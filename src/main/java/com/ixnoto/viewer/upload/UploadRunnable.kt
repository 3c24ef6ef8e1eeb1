/*
 * A Runnable whose kind decides how value and target are used. For kind 0, value is the new upload
 * progress of the target service's current photo. For every other kind, target is a View, revealed
 * with a circular animation that lasts value milliseconds.
 */
package com.ixnoto.viewer.upload

import android.view.View
import android.view.ViewAnimationUtils

class UploadRunnable(val kind: Int,
                     val value: Long,
                     val target: Any) : Runnable {

    override fun run() {

        when (this.kind) {

            0 -> {
                // Updates the upload progress of the current photo
                val service = this.target as UploadService
                val monitor = service.uploadMonitor
                val photo = service.currentPhoto!!
                // The Long is narrowed to Int.
                val progress = this.value.toInt()
                val status = monitor.uploadStatuses.get(photo.id)
                // A status exists only if notifyUploadStarted was called earlier for this photo
                // id; otherwise this throws.
                if (status == null) {
                    throw RuntimeException(String.format(
                            "Unable to notify upload progress on unknown photo (id=%d, title=%s). Did you forget to call notifyUploadStarted?",
                            photo.id, photo.name))
                }
                status.progress = progress
                monitor.listener.onUploadStatusChanged(status, false)
                return
            }
            else -> {
                // Reveals the view with a circular animation from its center
                val view = this.target as View
                // Detached views are skipped, because the reveal animator cannot run on them.
                if (view.isAttachedToWindow) {
                    view.visibility = View.VISIBLE
                    val centerX = (view.right + view.left) / 2
                    val centerY = (view.bottom + view.top) / 2
                    // The radius grows from 0 to the view's larger side; for a 300x200 view it
                    // ends at 300.
                    val animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f,
                            Math.max(view.width, view.height).toFloat())
                    animator.duration = this.value
                    animator.start()
                }
                return
            }
        }
    }
}
