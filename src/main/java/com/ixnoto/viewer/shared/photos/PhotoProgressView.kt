/*
 * Shows a PhotoView beneath a ProgressBar, both inflated from one layout, and reflects a load's
 * state on them. Callers reach the image through photoView() and push each progress update through
 * setProgress. Until the state is COMPLETED, setProgress dims the image and tints the bar; at
 * COMPLETED it hides the bar.
 */
package com.ixnoto.viewer.shared.photos

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.ixnoto.viewer.R
import app.base.viewer.progress.LoadState

/**
 *  View that wraps a [PhotoView] and a [ProgressBar] to use while loading the ImageView
 */
@Keep
class PhotoProgressView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflates the layout with this view as its parent, so photoView and setProgress can find
        // both children by id.
        View.inflate(context, R.layout.photo_progress_view, this)
    }


    fun photoView(): PhotoView {
        return findViewById(R.id.photo_state_photo_view)
    }

    fun setProgress(progress: Int, state: LoadState) {

        // Half opacity marks every unfinished state, including FAILED; only COMPLETED restores
        // full opacity.
        findViewById<PhotoView>(R.id.photo_state_photo_view).setAlpha(if (state === LoadState.COMPLETED) 1.0f else 0.5f)

        if (state === LoadState.COMPLETED) {
            findViewById<ProgressBar>(R.id.photo_state_progress_bar).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.photo_state_progress_bar).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.photo_state_progress_bar).progress = progress
            // FAILED turns the bar red, and every other unfinished state keeps it blue.
            val color = if (state === LoadState.FAILED)
                ContextCompat.getColor(context, R.color.negative_red_unchanged)
            else
                ContextCompat.getColor(context, R.color.primary_blue_unchanged)
            findViewById<ProgressBar>(R.id.photo_state_progress_bar).progressTintList = ColorStateList.valueOf(color)
        }

    }
}
