package app.ui.gesture

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.SystemClock
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.focusview.FocusViewCallbacks
import app.infobar.InfoBarBinding
import photodetail.focus.PhotoTapListener
import app.zoom.CenterAfterAnimationListener
import app.zoom.PanAnimatorListener
import app.zoom.ZoomableImageView
import com.ixnoto.components.views.pinterest.PinterestView
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.google.android.gms.internal.measurement.c1_2

/**
 * One gesture listener shared by several owners; [kind] selects which owner [target] is.
 */
class MultiGestureListener(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val kind: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(event: MotionEvent): Boolean {
        return when (kind) {
            2 -> {
                val zoomView = target as ZoomableImageView
                // With quick scale enabled, a double tap returns early and neither zooms nor
                // notifies the double-tap listener.
                if (zoomView.mDoubleTapZoomEnabled) {
                    if (zoomView.scaleDetector.isQuickScaleEnabled) {
                        return true
                    }
                    zoomView.userInteracted = true
                    val scale = zoomView.scale
                    val maxScale = zoomView.maxScale
                    val minScale = zoomView.minScale
                    // Step up by one zoom level, or fall back to the minimum past the maximum.
                    val nextScale = scale + zoomView.doubleTapScaleStep
                    // Wraps around instead of clamping: with scale 2, step 1 and max 2.5, the next
                    // tap zooms back to the minimum.
                    val targetScale = if (nextScale <= maxScale) nextScale else minScale
                    zoomView.animateScaleTo(
                        Math.min(zoomView.maxScale, Math.max(targetScale, zoomView.minScale)),
                        event.x,
                        event.y,
                        zoomView.zoomDuration
                    )
                }
                val photo_tap_listener = zoomView.doubleTapListener
                if (photo_tap_listener != null) {
                    photo_tap_listener.onDoubleTapped()
                }
                // The double-tap listener is told even when double-tap zoom is disabled.
                super.onDoubleTap(event)
            }
            else -> super.onDoubleTap(event)
        }
    }

    override fun onDown(event: MotionEvent): Boolean {
        return when (kind) {
            0 -> super.onDown(event)
            1 -> super.onDown(event)
            2 -> {
                val gear_card_view = target as ZoomableImageView
                val flingAnimator = gear_card_view.flingAnimator
                if (flingAnimator != null) {
                    // A touch stops any running fling so the image does not keep drifting under
                    // the finger.
                    flingAnimator.cancel()
                    gear_card_view.flingAnimator = null
                }
                // Returning false while bitmapChanged is set declines the gesture, so the detector
                // does not follow it with scroll or fling callbacks.
                !gear_card_view.bitmapChanged
            }
            else -> super.onDown(event)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            1 -> {
                // The shown code expects the activity to be the target for kind 1.
                if (e1 != null && e2 != null) {
                    val activity = target as FocusViewActivity
                    if (!activity.isTouchLocked && (activity.currentPhoto() == null || activity.isPortrait)) {
                        val x3 = e1.x
                        val x2 = e2.x
                        val y = e1.y
                        val y2 = e2.y
                        val distance = y - y2
                        // Only mostly vertical flings move the bottom sheet.
                        if (!(Math.abs(x3 - x2) > Math.abs(distance))) {
                            // An upward fling over 120 px and 200 px/s sets state 3; the mirror
                            // downward fling sets state 4.
                            if (distance > 120.0f && Math.abs(velocityY) > 200.0f) {
                                val bottom_sheet_behavior = activity.bottomSheetBehavior!!
                                bottom_sheet_behavior.I(3)
                                return true
                            }
                            if (y2 - y > 120.0f && Math.abs(velocityY) > 200.0f) {
                                val bottom_sheet_behavior = activity.bottomSheetBehavior!!
                                bottom_sheet_behavior.I(4)
                            }
                            // Any mostly vertical fling is consumed even when too short or slow to
                            // change the sheet.
                            return true
                        }
                    }
                }
                false
            }
            2 -> {
                val zoomView = target as ZoomableImageView
                var handled = false
                // Flings ending within 150 ms of a pinch are ignored so the end of a scale gesture
                // does not throw the image.
                if (zoomView.panEnabled && e1 != null && e2 != null && e1.pointerCount <= 1
                    && e2.pointerCount <= 1 && !zoomView.scaleDetector.isInProgress
                    && SystemClock.uptimeMillis() - zoomView.lastScaleEndTime > 150L
                ) {
                    if (zoomView.canPan() && (Math.abs(velocityX) > zoomView.minFlingVelocity * 4
                                || Math.abs(velocityY) > zoomView.minFlingVelocity * 4)
                    ) {
                        // Travel multiplier is half the current scale kept within 2..3; e.g. scale
                        // 8 gives 3.
                        val min = Math.min(Math.max(2.0f, zoomView.scale / 2.0f), 3.0f)
                        val f2 = velocityX / zoomView.maxFlingVelocity
                        // Horizontal travel is width times multiplier times the fraction of max
                        // fling velocity; e.g. 1000 px wide, multiplier 2, half the max velocity
                        // gives 1000 px.
                        val f3 = zoomView.width * min * f2
                        val f4 = velocityY / zoomView.maxFlingVelocity
                        val f5 = zoomView.height * min * f4
                        zoomView.userInteracted = true
                        val pow = Math.pow(f3.toDouble(), 2.0)
                        // Duration grows with the fling distance, clamped to 300..800 ms.
                        val duration = Math.min(
                            Math.max(300.0, Math.sqrt(Math.pow(f5.toDouble(), 2.0) + pow) / 5.0),
                            800.0
                        ).toLong()
                        val animation_x = ValueAnimator.ofFloat(0.0f, f3).setDuration(duration)
                        val animation_y = ValueAnimator.ofFloat(0.0f, f5).setDuration(duration)
                        // Only one fling animation runs at a time; the previous one is cancelled
                        // before the new one is stored.
                        val flingAnimator = zoomView.flingAnimator
                        if (flingAnimator != null) {
                            flingAnimator.cancel()
                            zoomView.flingAnimator = null
                        }
                        val animatorSet = AnimatorSet()
                        zoomView.flingAnimator = animatorSet
                        animatorSet.playTogether(animation_x, animation_y)
                        animatorSet.setDuration(duration)
                        animatorSet.interpolator = DecelerateInterpolator()
                        animatorSet.start()
                        // Only the y animator gets the update listener, which is handed both
                        // animators so it can read both values each frame.
                        animation_y.addUpdateListener(PanAnimatorListener(zoomView, animation_x, animation_y))
                        animatorSet.addListener(CenterAfterAnimationListener(zoomView))
                        zoomView.postInvalidate()
                        handled = true
                    }
                }
                handled
            }
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(event: MotionEvent) {
        when (kind) {
            0 -> {
                val pinterestView = target as PinterestView
                // Children are rebuilt from childItems on every long press, so the order of that
                // list is the order they are added.
                pinterestView.removeAllViews()
                for (view in pinterestView.childItems as ArrayList<View>) {
                    pinterestView.addView(view)
                }
                // Raw coordinates are screen-relative, matching the display-size regions built
                // below.
                pinterestView.touchX = event.rawX
                pinterestView.touchY = event.rawY
                val touchX = pinterestView.touchX
                val touchY = pinterestView.touchY
                val metrics2 = pinterestView.context.resources.displayMetrics
                // The screen is split into a 100 dp border of corners and edges around a center
                // area.
                val topLeft = Rect(0, 0, pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f))
                val top = Rect(
                    pinterestView.dpToPx(100.0f), 0,
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f)
                )
                val topRight = Rect(
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), 0,
                    metrics2.widthPixels, pinterestView.dpToPx(100.0f)
                )
                val left = Rect(
                    0, pinterestView.dpToPx(100.0f),
                    pinterestView.dpToPx(100.0f), metrics2.heightPixels - pinterestView.dpToPx(100.0f)
                )
                val right = Rect(
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels, metrics2.heightPixels - pinterestView.dpToPx(100.0f)
                )
                val bottomLeft = Rect(
                    0, metrics2.heightPixels - pinterestView.dpToPx(100.0f),
                    pinterestView.dpToPx(100.0f), metrics2.heightPixels
                )
                val bottom = Rect(
                    pinterestView.dpToPx(100.0f), metrics2.heightPixels - pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), metrics2.heightPixels
                )
                val bottomRight = Rect(
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f),
                    metrics2.heightPixels - pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels, metrics2.heightPixels
                )
                val center = Rect(
                    pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f),
                    metrics2.heightPixels - pinterestView.dpToPx(100.0f)
                )
                val x = touchX.toInt()
                val y = touchY.toInt()
                // Pick the arc of the fanned-out items from the screen region that was pressed.
                if (topLeft.contains(x, y)) {
                    pinterestView.startAngle = -60.0f
                    pinterestView.endAngle = 90.0f
                } else if (top.contains(x, y)) {
                    pinterestView.startAngle = -10.0f
                    pinterestView.endAngle = 150.0f
                } else if (topRight.contains(x, y)) {
                    pinterestView.startAngle = 50.0f
                    pinterestView.endAngle = 200.0f
                } else if (left.contains(x, y)) {
                    pinterestView.startAngle = -100.0f
                    pinterestView.endAngle = 50.0f
                } else if (right.contains(x, y)) {
                    pinterestView.startAngle = 80.0f
                    pinterestView.endAngle = 230.0f
                } else if (bottomLeft.contains(x, y)) {
                    pinterestView.startAngle = -140.0f
                    pinterestView.endAngle = 10.0f
                } else if (bottom.contains(x, y)) {
                    pinterestView.startAngle = 170.0f
                    pinterestView.endAngle = 320.0f
                } else if (bottomRight.contains(x, y) || center.contains(x, y)) {
                    // The center shares the bottom-right arc.
                    pinterestView.startAngle = 150.0f
                    pinterestView.endAngle = 300.0f
                }
                pinterestView.requestLayout()
                pinterestView.visibility = View.VISIBLE
                pinterestView.showItems()
                val listener = pinterestView.listener
                if (listener != null) {
                    (listener as c1_2).p(true)
                }
            }
            2 -> {
                val zoomView = target as ZoomableImageView
                // No long click while a pinch is in progress, so a held two-finger scale does not
                // trigger it.
                if (zoomView.isLongClickable && !zoomView.scaleDetector.isInProgress) {
                    zoomView.isPressed = true
                    zoomView.performLongClick()
                }
            }
            else -> super.onLongPress(event)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (kind) {
            2 -> {
                val zoomView = target as ZoomableImageView
                // Panning needs a single pointer, no pinch in progress and an image that can move.
                if (zoomView.panEnabled && e1 != null && e2 != null && e1.pointerCount <= 1
                    && e2.pointerCount <= 1 && !zoomView.scaleDetector.isInProgress && zoomView.canPan()
                ) {
                    zoomView.userInteracted = true
                    // Distances are negated because the detector reports how far the finger moved
                    // back, while the image moves with the finger.
                    zoomView.panBy(-distanceX, -distanceY)
                    zoomView.invalidate()
                    return true
                }
                false
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (kind) {
            // Kind 0 consumes single taps without acting on them.
            0 -> true
            2 -> {
                val tapListener = (target as ZoomableImageView).singleTapListener
                if (tapListener != null) {
                    val owner = (tapListener as PhotoTapListener).owner
                    val itemListener = owner.itemListener
                    if (itemListener != null) {
                        val activity = (itemListener as FocusViewCallbacks).activity
                        // While touch is locked and the info bar is hidden, the tap is swallowed
                        // so the overlays stay down.
                        if (activity.isTouchLocked) {
                            val infoBar = (activity.binding.focusViewInfoBar as InfoBarBinding).container as ConstraintLayout
                            if (!infoBar.isShown) {
                                return true
                            }
                        }
                        if (!activity.isPortrait) {
                            val focusViewMaskView = activity.binding.focusViewMaskView
                            focusViewMaskView.visibility = View.VISIBLE
                            activity.binding.focusViewMaskView.setBackgroundResource(2131099832)
                            val focusViewLandDetailsPort: View =
                                activity.binding.focusViewLandDetailsPort as ConstraintLayout
                            focusViewLandDetailsPort.visibility = View.VISIBLE
                            activity.showLandscapeDetails()
                        } else {
                            val bottom_sheet_behavior = activity.bottomSheetBehavior!!
                            // State 3 is the state a strong upward fling sets; while the sheet is
                            // in it, taps do not toggle the controls.
                            if (bottom_sheet_behavior.L != 3) {
                                val controlsVisible = activity.binding.focusViewControls.visibility == View.VISIBLE
                                val shown = ((activity.binding.focusViewInfoBar as InfoBarBinding).container
                                        as ConstraintLayout).isShown
                                // Toggle the overlays: hide both when both are up, otherwise show them.
                                if (controlsVisible && shown) {
                                    activity.hideControls()
                                    activity.hideInfoBar()
                                } else {
                                    activity.showControls()
                                    activity.showInfoBar(true)
                                }
                            }
                        }
                    }
                }
                // Single taps are always reported as handled for the zoom view, even without a
                // listener.
                true
            }
            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            // Mirrors onDown: taps are declined while bitmapChanged is set.
            2 -> !(target as ZoomableImageView).bitmapChanged
            else -> super.onSingleTapUp(e)
        }
    }
}
