/*
 * Swipe-to-refresh container that gives sideways drags to its children by declining interception
 * once a move drifts horizontally past the touch slop; every other case is left to
 * SwipeRefreshLayout.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that stops intercepting touch events once the finger has moved
 * horizontally further than the touch slop.
 */
public class PxSwipeToRefreshLayout extends SwipeRefreshLayout {
    public float downX;
    public int touchSlop;

    public PxSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slop in pixels, already scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Hides the refresh spinner and stops any animation running on the layout.
     */
    public void cancelRefresh() {
        setRefreshing(false);
        clearAnimation();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.obtain(motionEvent).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(motionEvent.getX() - downX);
                // E.g. slop 16, down at x 100, move to x 120: difference 20 exceeds 16, so the
                // event is not intercepted.
                if (xDiff > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
