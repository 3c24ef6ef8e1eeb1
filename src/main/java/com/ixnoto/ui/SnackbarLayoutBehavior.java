/*
 * Coordinator behavior for a scrolling child that depends on the app bar and on any view tagged
 * "bottom_navbar". An app bar change resizes the child to fill the space below the app bar. A nav
 * bar change records its vertical translation, and every change then applies the recorded
 * translation to all views in dependentViews before the parent behavior runs.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the same as the parent {@link AppBarLayout.ScrollingViewBehavior} class, but also
 * moves views in dependentViews list together with the bottom navigation bar
 */

public class SnackbarLayoutBehavior extends AppBarLayout.ScrollingViewBehavior {
    public float bottomNavTranslationY = 0.f;
    /**
     * Static, so every instance of this behavior moves the same shared list of views.
     */
    public static List<ViewGroup> dependentViews = new ArrayList<>();

    public SnackbarLayoutBehavior() {
        super();
    }

    public SnackbarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The tag is compared through toString, so non-String tags with that text also match.
        if (dependency.getTag() != null &&
                dependency.getTag().toString().equals("bottom_navbar")) {
            return true;
        } else {
            return dependency instanceof AppBarLayout;
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // E.g. parent height 1920 and app bar bottom 200 give the child a height of 1720.
            layoutParams.height = parent.getHeight() - dependency.getBottom();
            child.setLayoutParams(layoutParams);
        }

        if (dependency.getTag() != null &&
                dependency.getTag().toString().equals("bottom_navbar")) {
            // Only nav bar changes update this value; other changes reapply the last one recorded.
            bottomNavTranslationY = dependency.getTranslationY();
        }

        for (ViewGroup view : dependentViews) {
            view.setTranslationY(bottomNavTranslationY);
        }

        super.onDependentViewChanged(parent, child, dependency);
        return false;
    }
}
