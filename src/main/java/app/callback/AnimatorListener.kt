package app.callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.support.v4.media.session.z_2
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimationEndCallback
import app.callbacks.CallbackAdapter
import com.ixnoto.components.views.photo.LoadingCover
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.components.views.photo.PxImageViewTouch
import com.ixnoto.components.views.progress.DiscoverabilityProgressView
import com.ixnoto.viewer.main.MainActivity
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import frames.FrameSequence
import input.InputHelper
import transition.CompletableAnimation
import vector.AnimatedVectorCompatDrawable
import vector.DrawableAnimationCallback
import window.ViewAnimationCallbacks

/**
 * One listener class serves many animations. mode selects the behaviour, and unit must be the type
 * that mode casts it to, or the cast throws.
 */
class AnimatorListener(val mode: Int, val unit: Any?) : AnimatorListenerAdapter() {
    /**
     * view is not stored. Mode 9 forwards start, end and cancel to the callbacks.
     */
    constructor(callbacks: ViewAnimationCallbacks, view: View) : this(9, callbacks)

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            // Mode 1 also notifies on cancel, so the callback runs however the animation stops.
            1 -> {
                super.onAnimationCancel(animation)
                val g = unit as AnimationEndCallback
                g.onAnimationFinished()
            }
            9 -> {
                val p = unit as ViewAnimationCallbacks
                p.onCancel()
            }
            // Cancel and end reset the same two fields, so either way leaves the layout in the
            // same state.
            12 -> {
                val layout = unit as ActionBarOverlayLayout
                layout.x = null
                layout.k = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val holder = unit as UploadItemHolder
                val item = holder.item
                val isCompletedOrCheckDisabled: Boolean
                if (item != null) {
                    isCompletedOrCheckDisabled = item.isAiCompleted(holder.licensingFlow)
                } else {
                    isCompletedOrCheckDisabled = false
                }
                // Once the AI step is complete, the cover is hidden. The discoverability view is
                // shown only if it is not hidden and the photo is selected, matching
                // UploadItemHolder.updateSelected.
                if (isCompletedOrCheckDisabled) {
                    val view = holder.binding.loadingCover as LoadingCover
                    view.visibility = 8
                    val showDiscoverView = holder.binding.discoverabilityProgressView as DiscoverabilityProgressView
                    var visibility: Int
                    val isDisabled = holder.hideDiscoverability
                    if (!isDisabled) {
                        if ((holder.binding.photoView as PhotoView).selected) {
                            visibility = 1
                        } else {
                            visibility = 0
                        }
                    } else {
                        visibility = 0
                    }
                    // visibility here is a flag, not a View constant. A flag of 1 maps to VISIBLE
                    // (0), and a flag of 0 maps to GONE (8).
                    showDiscoverView.visibility = if (visibility != 0) 0 else 8
                }
            }
            1 -> {
                super.onAnimationEnd(animation)
                val g = unit as AnimationEndCallback
                g.onAnimationFinished()
            }
            2 -> {
                (unit as AnimatorSet).start()
            }
            3 -> {
                val helper = unit as InputHelper
                helper.reset()
                helper.resetAnimator.start()
            }
            4 -> {
                val touch = unit as PxImageViewTouch
                // The scale is read before the double-tap listener runs, so the check below uses
                // the value at animation end.
                val scale = touch.getScale()
                if (touch.doubleTapEnabled) {
                    val tap = touch.doubleTapListener
                    if (tap != null) {
                        tap.onDoubleTap()
                    }
                    touch.doubleTapEnabled = false
                    // The pull-back layout is restored only when the zoom has returned exactly to
                    // 1.0.
                    if (scale == 1.0f) {
                        val zoom = touch.zoom
                        if (zoom != null) {
                            (zoom as CallbackAdapter).restorePullBackLayout()
                        }
                    }
                }
            }
            5 -> {
                (unit as ExpandableTransformationBehavior).b = null
            }
            6 -> {
                val q = unit as CompletableAnimation
                q.complete()
                // The listener detaches after completing, so a reused animator does not complete q
                // again.
                animation.removeListener(this)
            }
            7 -> {
                val compat = unit as AnimatedVectorCompatDrawable
                // The callback list is copied first, so callbacks that add or remove callbacks
                // cannot disturb this loop.
                val list = ArrayList(compat.callbacks)
                var i = 0
                val size = list.size
                while (i < size) {
                    (list.get(i) as DrawableAnimationCallback).onAnimationEnd(compat)
                    i += 1
                }
            }
            8 -> {
                val main = unit as MainActivity
                // 8 is View.GONE.
                val visibility = 8
                (main.binding.gdprContainer as ConstraintLayout).visibility = visibility
            }
            9 -> {
                (unit as ViewAnimationCallbacks).onEnd()
            }
            10 -> {
                val behavior = unit as HideBottomViewOnScrollBehavior
                behavior.h = null
            }
            11 -> {
                super.onAnimationEnd(animation)
                val h = unit as Function0<*>
                h.invoke()
            }
            12 -> {
                val layout = unit as ActionBarOverlayLayout
                layout.x = null
                layout.k = false
            }
            13 -> {
                val drawable = unit as z_2
                // d is cleared only if it still holds this animation, so a newer animator stored
                // there is kept.
                if ((drawable.d as ValueAnimator?) === animation) {
                    drawable.d = null
                }
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            14 -> {
                super.onAnimationRepeat(animation)
                val q = unit as FrameSequence
                // The frame index advances with wrap-around: with 5 frames, index 4 becomes 0. An
                // empty frame list makes % throw ArithmeticException.
                val next = (q.index + 1) % q.frameSet.frames.size
                q.index = next
                q.updated = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            7 -> {
                val compat = unit as AnimatedVectorCompatDrawable
                val list = ArrayList(compat.callbacks)
                var i = 0
                val size = list.size
                while (i < size) {
                    (list.get(i) as DrawableAnimationCallback).onAnimationStart(compat)
                    i += 1
                }
            }
            9 -> {
                (unit as ViewAnimationCallbacks).onStart()
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
