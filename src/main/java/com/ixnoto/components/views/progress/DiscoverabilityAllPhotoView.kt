/*
 * Lays a discoverability bar and a "done / total" text side by side; every change to either count
 * redraws both from the two stored numbers through percent.
 */
package com.ixnoto.components.views.progress

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shows how many of the upload's photos are done: "done / total" beside a bar that fills as they
 * are.
 */
class DiscoverabilityAllPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val countText = TextView(context)
    private val bar = DiscoverabilityProgressView(context)
    private var photoCount = 0
    private var done = 0

    init {
        orientation = HORIZONTAL
        // Zero width with weight 1 lets the bar take whatever width the text leaves.
        addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        render()
    }

    /** The number of photos in the upload. */
    fun setPhotoNum(count: Int) {
        photoCount = count
        render()
    }

    /** [setPhotoNum] as a property. */
    var photoNum: Int
        get() = photoCount
        /**
         * Renamed on the JVM because this setter would otherwise clash with setPhotoNum(Int).
         */
        @JvmName("assignPhotoNum") set(value) = setPhotoNum(value)

    /** Sets how many photos are done. */
    fun updateProgress(count: Int) {
        done = count
        render()
    }

    /** Sets how many photos are done, moving the bar there in an animation. */
    fun animateProgress(count: Int) {
        done = count
        countText.text = "$done / $photoCount"
        // Animates the bar's progress property, which goes through its clamping setProgress, over
        // 300 ms from where the bar is now.
        ObjectAnimator.ofInt(bar, "progress", bar.progress, percent()).setDuration(300).start()
    }

    /**
     * Done is capped at the total, and a total of 0 or less gives 0; e.g. 3 of 8 is 300 / 8 = 37
     * with integer division, and 10 of 8 is 100.
     */
    private fun percent(): Int = if (photoCount <= 0) 0 else (done.coerceAtMost(photoCount) * 100 / photoCount)

    private fun render() {
        countText.text = "$done / $photoCount"
        bar.progress = percent()
    }
}
