/*
 * Shows or hides itself, with an optional 200 ms fade.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A section that opens and closes: expanded it shows its children, collapsed it takes no room;
 * with animation it fades in or out.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final long DURATION_MILLIS = 200;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // Cancelling first stops a collapsing fade before its end action runs, so an expand that
        // interrupts the fade is not hidden afterwards.
        animate().cancel();
        if (expanded) {
            setVisibility(View.VISIBLE);
            if (animate) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(DURATION_MILLIS);
            } else {
                setAlpha(1f);
            }
        } else if (animate) {
            // The view keeps its space until the fade ends, then becomes GONE; its alpha stays 0
            // until a later expand resets it.
            animate().alpha(0f).setDuration(DURATION_MILLIS).withEndAction(() -> setVisibility(View.GONE));
        } else {
            setVisibility(View.GONE);
        }
    }
}
