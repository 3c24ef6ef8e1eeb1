/*
 * Sizes a CoordinatorLayout child to the space below the AppBarLayout and follows a bottom
 * navigation bar tagged "bottom_navbar". CoordinatorLayout calls onDependentViewChanged whenever a
 * dependency chosen by layoutDependsOn moves or resizes, and the bar's translationY is then copied
 * to every view in the shared translatedViews list.
 */
package com.ixnoto.components.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class SnackbarLayoutBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    /**
     * Last translationY seen on the bottom_navbar dependency, starting at zero until that view
     * changes.
     */
    var bottomNavTranslationY: Float = 0F

    /**
     * No-argument constructor for building the behavior in code, with no context or attributes.
     */
    constructor() : this(null, null)

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return if (dependency.tag != null && dependency.tag.toString() == "bottom_navbar") {
            true
        } else {
            dependency is AppBarLayout
        }
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        if (dependency is AppBarLayout) {
            val layoutParams = child.layoutParams
            // Example: a parent 1920 px tall and an app bar whose bottom is at 168 px give a child
            // height of 1752 px.
            layoutParams.height = parent.height - dependency.bottom
            child.layoutParams = layoutParams
        }
        if (dependency.tag != null && dependency.tag.toString() == "bottom_navbar") {
            bottomNavTranslationY = dependency.translationY
        }
        // This runs on every dependency change, so an app bar change also re-applies the last
        // stored bar offset.
        translatedViews.forEach {
            it.translationY = bottomNavTranslationY
        }
        super.onDependentViewChanged(parent, child, dependency)
        return false
    }

    companion object {
        // khomefeed: the layouts that the feeds show their snackbars in while their view lives
        @JvmField
        val snackbarLayouts = ArrayList<androidx.coordinatorlayout.widget.CoordinatorLayout>()

        /**
         * Shared by all instances, so each change seen by any instance moves every view in this
         * list.
         */
        @JvmField
        val translatedViews = ArrayList<ViewGroup>()
    }
}
