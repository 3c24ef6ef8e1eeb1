/*
 * Forces indeterminate mode in its only constructor, the one used when it is inflated from a
 * layout, so any progress value is ignored.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The first app's loading indicator: a progress bar that turns without end (indeterminate).
 */
public class InfinityProgressBar extends ProgressBar {

    public InfinityProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
