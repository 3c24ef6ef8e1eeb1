/*
 * Zoomable image view that limits the zoom scale to between 1x and 4x and animates zoom changes
 * instead of jumping to them. animateZoomTo limits the target scale and cancels any running zoom
 * animation. It then starts a ValueAnimator from the current scale to the target;
 * ZoomUpdateListener applies each frame and ZoomEndListener acts on the final one. A double tap
 * only sets the shared doubleTapEnabled flag, and the stored doubleTapListener is called later
 * from ZoomEndListener once the animation has finished.
 */
package com.ixnoto.components.views.photo

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.view.animation.DecelerateInterpolator
import app.photo.view.PhotoZoomScaleListener
import app.photo.view.ScreenListener
import photoview.ZoomUpdateListener
import zoom.DoubleTapListener
import zoom.ImageViewTouchBase

class PxImageViewTouch(context: Context, attrs: AttributeSet?) : ImageViewTouchBase(context, attrs, 0) {
    var zoomListener: ScreenListener? = null
    @JvmField
    var doubleTapListener: DoubleTapListener? = null
    @JvmField
    var doubleTapEnabled = false
    /**
     * Fixed bounds: a double tap or pinch can never leave the image below 1x or above 4x.
     */
    override val minScale: Float
        get() = 1f
    override val maxScale: Float
        get() = 4f

    override fun getScaleListener(): ScaleGestureDetector.OnScaleGestureListener {
        return PhotoZoomScaleListener(this)
    }

    override fun animateZoomTo(scale: Float, centerX: Float, centerY: Float, durationMs: Long) {
        var scale = scale
        // Only the upper bound is applied here, so a request for 6 becomes 4 while a request for
        // 0.5 passes through unchanged.
        if (scale > maxScale) {
            scale = maxScale
        }
        // Works on a copy of mSuppMatrix, so the target can be measured without moving the image
        // before the animation starts.
        val matrix = Matrix(mSuppMatrix)
        matrix.postScale(scale, scale, centerX, centerY)
        val rect = getCenter(matrix)
        // The focus point is shifted by the measured offset scaled by the target, e.g. centerX
        // 100, rect.left -10, scale 2 gives 80.
        val newCenterX = centerX + rect.left * scale
        val newCenterY = centerY + rect.top * scale
        // Cancelling the previous animator keeps two animations from driving the scale at once.
        if (zoomAnimator != null) {
            zoomAnimator!!.cancel()
            zoomAnimator = null
        }
        val animation = ValueAnimator.ofFloat(getScale(), scale)
        animation.duration = durationMs
        animation.interpolator = DecelerateInterpolator(1f)
        animation.addUpdateListener(ZoomUpdateListener(this, newCenterX, newCenterY))
        animation.addListener(ZoomEndListener(this))
        zoomAnimator = animation
        animation.start()
    }

    override fun setDoubleTapListener(listener: DoubleTapListener?) {
        doubleTapListener = listener
        // A null listener only clears the stored field and registers nothing with the base class.
        if (listener == null) return
        // Only records that a double tap happened; the stored listener is kept separately
        super.setDoubleTapListener(DoubleTapListener { doubleTapEnabled = true })
    }

    init {
        doubleTapZoomEnabled = true
        scaleEnabled = true
        scrollEnabled = true
    }
}

/**
 * At the end of a zoom animation, runs a pending double tap and, back at 1x, restores the pull-back
 * gesture (was app.callback.AnimatorListener mode 4).
 */
class ZoomEndListener(private val touch: PxImageViewTouch) : android.animation.AnimatorListenerAdapter() {
    /**
     * Runs after the last frame, so getScale() already holds the final animated scale.
     */
    override fun onAnimationEnd(animation: android.animation.Animator) {
        val scale = touch.getScale()
        if (touch.doubleTapEnabled) {
            val tap = touch.doubleTapListener
            if (tap != null) {
                tap.onDoubleTap()
            }
            // The flag is cleared after the callback, so one double tap produces exactly one
            // onDoubleTap call.
            touch.doubleTapEnabled = false
            // Exact float comparison, so this only fires when the animation lands exactly on 1x.
            if (scale == 1.0f) {
                val zoom = touch.zoomListener
                if (zoom != null) {
                    zoom.restorePullBackLayout()
                }
            }
        }
    }
}
