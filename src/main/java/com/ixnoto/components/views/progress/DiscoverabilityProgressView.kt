/*
 * A horizontal ProgressBar, styled through progressBarStyleHorizontal, whose setters keep the
 * value within 0 to 100.
 */
package com.ixnoto.components.views.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar that shows how discoverable an upload is, as a score out of 100.
 */
open class DiscoverabilityProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    companion object {
        /** The score a new bar shows (the components demo's value field hints it). */
        const val defaultValue = 0
    }

    init {
        max = 100
    }

    /** Shows [score], clamped to 0..100. */
    override fun setProgress(score: Int) {
        // E.g. 130 shows as 100 and -5 as 0.
        super.setProgress(score.coerceIn(0, 100))
    }

    /** Moves to [score] (clamped to 0..100) with the bar's animation. */
    fun setProgressWithAnimator(score: Int) {
        // The two-argument setProgress is another overload, so the score is clamped here as well.
        setProgress(score.coerceIn(0, 100), true)
    }
}
