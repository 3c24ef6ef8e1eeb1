/*
 * A subclass of a that passes its three standard view constructors through to the superclass and
 * intercepts touch events only while it is enabled.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import v.a.a.a.a;

public class PxPullBackLayout extends a {

    public PxPullBackLayout(Context context) {
        super(context);
    }

    public PxPullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PxPullBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the view is disabled, touches are never intercepted and go on to child views;
        // otherwise the result of a.c for the event decides.
        if (isEnabled())
            return a.c(ev);
        else
            return false;
    }
}
