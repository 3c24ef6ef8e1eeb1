/*
 * Keeps a running vertical scroll offset for a CoordinatorLayout child and passes touch-driven
 * scroll steps to the scroll listener of ScrollHideAnimator's interpolator. onStartNestedScroll
 * accepts only vertical nested scrolls, and CoordinatorLayout then delivers the following
 * onNestedScroll calls, which update the offset.
 */
package com.ixnoto.components.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat.SCROLL_AXIS_VERTICAL
import androidx.core.view.ViewCompat.TYPE_TOUCH
import com.google.android.material.appbar.AppBarLayout
import app.scroll.ScrollHideAnimator

class HidingToolbarBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    /**
     * Sum of the unconsumed vertical scroll so far, clamped so it never drops below zero; this
     * class changes it only in onNestedScroll.
     */
    var scrollOffset: Int = 0

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = if (axes == SCROLL_AXIS_VERTICAL) {
        true // return true to request additional scrolling events
    } else {
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        false
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
            // Example: an offset of 10 and a dyUnconsumed of -25 give -15, which the check below
            // lifts to 0.
            scrollOffset = scrollOffset.plus(dyUnconsumed)
            if (scrollOffset < 0) {
                scrollOffset = 0
            }
            // Fling steps arrive with a non-touch type, so they move the offset but do not reach
            // the listener.
            if (type == TYPE_TOUCH) {
                ScrollHideAnimator
                    .interpolator
                    .getScrollListener()
                    .onScrolled(scrollOffset, dyUnconsumed, null)
            }
    }

}
