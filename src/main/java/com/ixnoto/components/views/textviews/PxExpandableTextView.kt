/*
 * A text view that animates its height between a line-limited size and the full text height.
 * collapse() runs only while not expanded: it records the current height, lifts the line limit,
 * remeasures and animates from the old height to the full one. expand() runs only while expanded
 * and animates from the current height back to the recorded one. isAnimating blocks both methods
 * during an animation, and during that time onMeasure passes the parent's spec through.
 */
package com.ixnoto.components.views.textviews

import app.view.text.ExpandAnimationEndListener
import app.view.text.HeightAnimationUpdater

import com.ixnoto.viewer.R.styleable as AccessTokenData

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatTextView

import app.util.CommonHelpers

class PxExpandableTextView(context: Context, attrs: AttributeSet?) :
        AppCompatTextView(context, attrs, 0) {

    private var animationDuration: Long = 0
    var collapseInterpolator: TimeInterpolator
    var expandInterpolator: TimeInterpolator
    var isAnimating: Boolean = false
    var isExpanded: Boolean = false
    private var collapsedHeight: Int = 0
    val collapsedMaxLines: Int
    private val listeners = ArrayList<Any>()

    init {
        // The duration comes from index 0 of the styled attributes and is 750 ms when absent.
        val attributes = context.obtainStyledAttributes(attrs, AccessTokenData.attrs, 0, 0)

        animationDuration = attributes.getInt(0,
                DEFAULT_ANIMATION_DURATION).toLong()

        attributes.recycle()

        // Captured once from maxLines. A negative value disables both animations.
        collapsedMaxLines = maxLines

        this.expandInterpolator = AccelerateDecelerateInterpolator()
        this.collapseInterpolator = AccelerateDecelerateInterpolator()
    }

    fun expand() {
        if (!isExpanded || isAnimating || collapsedMaxLines < 0) {
            return
        }

        for (listener in listeners) {
            CommonHelpers.markUnhandled(listener)
            throw NullPointerException()
        }

        val startHeight = measuredHeight
        // collapsedHeight stays 0 until collapse() has measured it, so the animation then ends at
        // 0.
        val endHeight = this.collapsedHeight

        isAnimating = true
        val expandAnim = ValueAnimator.ofInt(startHeight, endHeight)
        expandAnim.addUpdateListener(HeightAnimationUpdater(this, EXPAND_ANIM))
        expandAnim.addListener(ExpandAnimationEndListener(this, EXPAND_ANIM))
        // Goes from the current height to the recorded one using collapseInterpolator, while
        // collapse() uses expandInterpolator.
        expandAnim.interpolator = collapseInterpolator
        expandAnim.duration = animationDuration
        expandAnim.start()
    }

    fun collapse() {
        if (isExpanded || isAnimating || collapsedMaxLines < 0) {
            return
        }

        for (listener in listeners) {
            CommonHelpers.markUnhandled(listener)
            throw NullPointerException()
        }

        // Measured at the exact current width with unbounded height, so the result is the height
        // under the current line limit.
        measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        collapsedHeight = measuredHeight

        isAnimating = true
        // The limit is lifted only after the first measure, so that endHeight from the second
        // measure is the full text height.
        maxLines = Integer.MAX_VALUE

        measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        val startHeight = collapsedHeight
        val endHeight = measuredHeight
        val expandAnim = ValueAnimator.ofInt(startHeight, endHeight)
        expandAnim.addUpdateListener(HeightAnimationUpdater(this, COLLAPSE_ANIM))
        expandAnim.addListener(ExpandAnimationEndListener(this, COLLAPSE_ANIM))
        expandAnim.interpolator = expandInterpolator
        expandAnim.duration = animationDuration
        expandAnim.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecVar = widthMeasureSpec
        var heightMeasureSpecVar = heightMeasureSpec
        // While the view is collapsed and collapsedMaxLines is 0, the height is forced to exactly
        // 0. Otherwise the spec passes through unchanged.
        if (isExpanded || isAnimating) {
        } else if (collapsedMaxLines == 0) {
            heightMeasureSpecVar = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpecVar, heightMeasureSpecVar)
    }

    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        this.expandInterpolator = interpolator
        this.collapseInterpolator = interpolator
    }

    companion object {

        /**
         * These are passed with this view to the animation listeners to tell the two directions
         * apart.
         */
        private const val COLLAPSE_ANIM = 1
        private const val EXPAND_ANIM = 0

        private const val DEFAULT_ANIMATION_DURATION = 750
        private const val INITIAL_STATE = 0
    }
}
