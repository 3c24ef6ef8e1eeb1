/*
 * Moves a CoordinatorLayout child down off the screen and back as the user scrolls vertically, and
 * places any Snackbar above it. A vertical nested scroll start records its type and cancels any
 * running snap animation. Each pre-scroll step then shifts the child by the scroll delta, held
 * between shown and hidden. When the scroll stops, a ValueAnimator snaps the child fully hidden or
 * fully shown. The snackbar is re-anchored during the dependency check.
 */
package com.ixnoto.ui

import android.animation.ValueAnimator
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Hides and shows the bottom navigation when scrolling
 */
class BottomNavigationBehavior<V : View>(
        context: Context, attrs: AttributeSet
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /**
     * Shared snap animator, created on the first snap and reused after that; cancelled whenever a
     * new vertical nested scroll starts.
     */
    private var translationAnimator: ValueAnimator? = null
    /**
     * Type of the most recently started nested scroll, compared with the stop type in
     * onStopNestedScroll.
     */
    private var lastStartedType = 0
    /**
     * When false, onStopNestedScroll returns at once and the child stays wherever scrolling left
     * it.
     */
    private var autoHideEnabled = true

    /**
     * A Snackbar's layout params are rewritten here as a side effect, so it is anchored to the
     * child whenever the layout checks that dependency.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            setSnackbarAnchor(child, dependency)
        }

        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
    ): Boolean {
        // Only purely vertical scrolls are accepted; returning false means no further
        // nested-scroll callbacks for this gesture.
        if (axes != ViewCompat.SCROLL_AXIS_VERTICAL) {
            return false
        }

        lastStartedType = type

        // Stop any running snap animation
        translationAnimator?.cancel()

        return true
    }

    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        // Nothing is written into consumed, so the scrolling target still receives the whole dy.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        // Move the view along with the scroll, between fully shown and fully hidden
        child.translationY = Math.max(
                0f, Math.min(child
                .height
                .toFloat(), child.translationY + dy
        )
        )

    }

    override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            type: Int
    ) {
        if (!autoHideEnabled) {
            return
        }
        // Snaps when the gesture began as a touch, or when a non-touch (fling) stop arrives.
        if (lastStartedType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            val currentTranslation = child.translationY
            val position = child.height * .2f
            println("-----<| Scroll: current translation: $currentTranslation    child height: $position")
            // Snap to hidden once moved by at least a fifth of the height, else back to shown
            if (currentTranslation >= child.height * .2f) {
                // Example: with height 100 the threshold is 20, so a translation of 25 animates to
                // 100 (hidden) and 10 animates back to 0.
                animateChildTo(child, false)
            } else {
                animateChildTo(child, true)
            }
        }
    }

    /**
     * The update listener is attached only when the animator is created, so it keeps driving the
     * view passed on that first call.
     */
    private fun animateChildTo(view: View, isShowing: Boolean) {
        val trans = translationAnimator
        if (trans == null) {
            translationAnimator = ValueAnimator().apply {
                interpolator = DecelerateInterpolator()
                duration = 150
                addUpdateListener(ScrollTranslationListener(view))
            }
        } else {
            translationAnimator?.cancel()
        }

        // 0 places the view in its laid-out position; its full height moves it exactly out of its
        // own bounds downward.
        val targetTranslation = if (isShowing) 0F else view.height.toFloat()

        translationAnimator?.run {
            // Starting from the current translation lets a snap continue smoothly from wherever
            // scrolling or a cancelled animation left the view.
            setFloatValues(view.translationY, targetTranslation)

            start()
        }

    }

    private class ScrollTranslationListener(private val view: View) :
            ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animator: ValueAnimator) {
            view.translationY = animator.animatedValue as Float
        }
    }

    /**
     * Only CoordinatorLayout params carry anchor fields; with any other params the snackbar keeps
     * its layout.
     */
    private fun setSnackbarAnchor(view: View, snackBarLayout: Snackbar.SnackbarLayout) {
        if (snackBarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
            val params = snackBarLayout.layoutParams as CoordinatorLayout.LayoutParams

            // Set new anchor view
            params.anchorId = view.id

            // Set anchor above BottomNavigationView
            params.anchorGravity = Gravity.TOP

            // Align the snackbar to the top as well
            params.gravity = Gravity.TOP

            // Apply new layout parameters
            snackBarLayout.layoutParams = params
        }
    }
}
