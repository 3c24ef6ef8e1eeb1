/*
 * A cover drawn over an image while it loads, with an idle gradient state, a progress state
 * (doughnut bar and percent label) and a failed group. Init inflates the layout, checks all seven
 * views and builds the binding. It then attaches index-tagged click listeners to the image and the
 * error text, and calls resetState. Writing progress switches the cover into the progress state,
 * and resetState returns it to idle.
 */
package com.ixnoto.components.views.photo

import com.ixnoto.viewer.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ixnoto.components.views.loading.DoughnutProgressBar
import cover.LoadingCoverBinding
import views.ViewFinder
import app.photo.view.LoadingCoverClickListener

class LoadingCover(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Public so callers can reach the inner views; assigned once in init.
     */
    val binding: LoadingCoverBinding


    var onErrorClickListener: (() -> Unit)? = null
    var onRetryClickListener: (() -> Unit)? = null

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_cover, this)

        val imageView = ViewFinder.findView(this, R.id.img) as ImageView?
        val progressGroup = ViewFinder.findView(this, R.id.progress_group) as Group?
        val percentText = ViewFinder.findView(this, R.id.percent_text) as TextView?
        val progressBar = ViewFinder.findView(this, R.id.progress_bar) as DoughnutProgressBar?
        val failedGroup = ViewFinder.findView(this, R.id.failed_group) as Group?
        val retryText = ViewFinder.findView(this, R.id.retry_text) as TextView?
        val errorText = ViewFinder.findView(this, R.id.error_text) as TextView?

        if (imageView == null || progressGroup == null || percentText == null || progressBar == null || failedGroup == null || retryText == null || errorText == null) {
            // Names only the first missing view, checked in the same order as the condition above.
            val missingId = when {
                imageView == null -> R.id.img
                progressGroup == null -> R.id.progress_group
                percentText == null -> R.id.percent_text
                progressBar == null -> R.id.progress_bar
                failedGroup == null -> R.id.failed_group
                retryText == null -> R.id.retry_text
                else -> R.id.error_text
            }
            val viewName = this@LoadingCover.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $viewName")
        }

        this.binding = LoadingCoverBinding(
            this,
            imageView,
            progressGroup,
            progressBar,
            failedGroup,
            retryText,
            errorText
        )

        // The index tells the listener which view was clicked
        imageView.setOnClickListener(LoadingCoverClickListener(this, 0))
        errorText.setOnClickListener(LoadingCoverClickListener(this, 1))

        // The cover starts idle, with both groups hidden and the gradient background, until
        // progress is first set.
        resetState()
    }

    /**
     * Hides both the progress and failed groups and restores the gradient. Call it to leave the
     * progress state, because the progress setter never puts the gradient back.
     */
    fun resetState() {
        setBackgroundResource(R.drawable.bg_gradient_img_preview)

        binding.progressGroup.visibility = View.GONE
        binding.failedGroup.visibility = View.GONE
    }

    /**
     * The getter reads the progress bar rather than a stored field. Each set swaps in the
     * color_black_40 background, shows the progress group, hides the failed group and writes the
     * label, so a value of 42 shows "42%".
     */
    var progress: Int
        get() = binding.progressBar.progress
        set(value) {
            setBackgroundResource(
                R.color.color_black_40
            )

            binding.progressGroup.visibility = View.VISIBLE
            binding.failedGroup.visibility = View.GONE
            binding.progressBar.progress = value
            binding.percentText.text = "$value%"
        }

}
