/*
 * Animator callbacks that show or hide parts of the focus view, with the mode choosing the action.
 * Mode 0 hides the header when its animation ends, 1 hides the footer as its animation starts, and
 * 2 and 3 show the header and footer as theirs start. Mode 4 makes the background fully
 * transparent and removes the mask at the end. Every other event falls through to the adapter's
 * empty defaults.
 */
package app.focusview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ixnoto.viewer.photodetail.FocusViewActivity

class FocusViewAnimatorListener(private val activity: FocusViewActivity, private val mode: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                activity.binding.focusViewHeader.root.setVisibility(View.INVISIBLE)
            }
            1 -> {
                super.onAnimationEnd(animator)
            }
            2 -> {
                super.onAnimationEnd(animator)
            }
            3 -> {
                super.onAnimationEnd(animator)
            }
            4 -> {
                activity.binding.focusViewBackground.setAlpha(0.0f)
                // GONE, unlike the INVISIBLE used elsewhere here, also frees the mask's layout
                // space.
                activity.binding.focusViewMaskView.setVisibility(View.GONE)
            }
            else -> {
                super.onAnimationEnd(animator)
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> { super.onAnimationStart(animator) }
            1 -> { activity.binding.focusViewFooter.setVisibility(View.INVISIBLE) }
            2 -> { activity.binding.focusViewHeader.root.setVisibility(View.VISIBLE) }
            3 -> { activity.binding.focusViewFooter.setVisibility(View.VISIBLE) }
            else -> {
                super.onAnimationStart(animator)
            }
        }
    }
}
