package app.callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.components.views.photo.LoadingCover
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.components.views.photo.PxImageViewTouch
import com.ixnoto.components.views.progress.DiscoverabilityProgressView
import com.ixnoto.viewer.main.MainActivity

/**
 * One listener class serves many animations. mode selects the behaviour, and unit must be the type
 * that mode casts it to, or the cast throws. (Modes 1, 3, 5-7 and 9-14, R8-merged listeners of
 * library internals: drawables, behaviors, the action bar overlay, frame sequences, were taken out:
 * no app code builds them.)
 */
class AnimatorListener(val mode: Int, val unit: Any?) : AnimatorListenerAdapter() {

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
                        if ((holder.binding.photoView as PhotoView).isSelected) {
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
            2 -> {
                (unit as AnimatorSet).start()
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
                        val zoom = touch.zoomListener
                        if (zoom != null) {
                            zoom.restorePullBackLayout()
                        }
                    }
                }
            }
            8 -> {
                val main = unit as MainActivity
                // 8 is View.GONE.
                val visibility = 8
                (main.binding.gdprContainer as ConstraintLayout).visibility = visibility
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
