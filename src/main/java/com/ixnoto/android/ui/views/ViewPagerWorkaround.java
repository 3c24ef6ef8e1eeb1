/*
 * Overrides both touch entry points only to catch IllegalArgumentException from ViewPager's own
 * handling; every other event and exception passes through unchanged.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that survives the touch events whose pointer index the pager's own gesture handling
 * can't resolve ("pointerIndex out of range" after a second finger lifts): such an event is
 * dropped instead of crashing the screen.
 */
public class ViewPagerWorkaround extends ViewPager {

    public ViewPagerWorkaround(Context context) {
        super(context);
    }

    public ViewPagerWorkaround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the children, so the pager simply skips it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Reported as not consumed, the same answer a view gives for an event it ignores.
            return false;
        }
    }
}
