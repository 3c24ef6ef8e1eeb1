/*
 * Shows an uploading photo's thumbnail under a progress bar, together with a separate error image.
 * Init inflates the layout, resolves the three children, throws NullPointerException if any is
 * missing, and tints the error image with the viewerState color. Callers get the two image views
 * through errorView and photoView and load images into them. They call setProgress whenever the
 * upload's progress or status changes.
 */
package com.ixnoto.components.views.photo

import com.ixnoto.viewer.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.ixnoto.components.views.photo.PhotoProgressBinding as Licensing2
import com.ixnoto.viewer.upload.UploadStatus

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class PhotoProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding: Licensing2

    init {
        LayoutInflater.from(context).inflate(R.layout.photo_progress_view, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val photoErrorPhotoView = ViewBindings.findChildViewById<PhotoView>(this, R.id.photo_error_photo_view)
            ?: missingView(R.id.photo_error_photo_view)
        val photoStatePhotoView = ViewBindings.findChildViewById<PhotoView>(this, R.id.photo_state_photo_view)
            ?: missingView(R.id.photo_state_photo_view)
        val photoStateProgressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.photo_state_progress_bar)
            ?: missingView(R.id.photo_state_progress_bar)

        binding = Licensing2(
            this,
            photoErrorPhotoView,
            photoStatePhotoView,
            photoStateProgressBar
        )
        binding.photoErrorPhotoView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.viewerState
            )
        )
    }

    fun errorView(): PhotoView {
        return binding.photoErrorPhotoView
    }

    fun photoView(): PhotoView {
        return binding.photoStatePhotoView
    }

    /**
     * COMPLETED shows the thumbnail at full opacity and hides the bar. Every other state,
     * including null, dims the thumbnail to half alpha and shows the bar with the given progress.
     * The bar is tinted red only for FAILED and gray otherwise. Example: a null state with
     * progress 40 gives alpha 0.5 and a gray bar at 40.
     */
    fun setProgress(progress: Int, state: UploadStatus?) {
        binding.photoStatePhotoView.alpha = if (state == UploadStatus.COMPLETED) 1f else 0.5f
        if (state == UploadStatus.COMPLETED) {
            binding.photoStateProgressBar.visibility = View.GONE
        } else {
            binding.photoStateProgressBar.visibility = View.VISIBLE
            binding.photoStateProgressBar.progress = progress
            val color = if (state == UploadStatus.FAILED) {
                ContextCompat.getColor(
                    context,
                    R.color.error_red
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.faint_gray
                )
            }
            binding.photoStateProgressBar.progressTintList = ColorStateList.valueOf(color)
        }
    }
}
