/*
 * Scroll container whose touch scrolling can be switched off: while locked is true, both touch
 * hooks return false without reaching the parent, so drags are neither intercepted nor allowed to
 * move the content.
 */
package com.ixnoto.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that optionally prevents touch events from scrolling its contents.
 */
class LockableNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs, 0) {

    /**
     * Read on each touch event, so a change applies from the next event; scrolling started from
     * code is not affected by it.
     */
    var locked = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!locked) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (!locked) super.onTouchEvent(ev) else false
    }
}
