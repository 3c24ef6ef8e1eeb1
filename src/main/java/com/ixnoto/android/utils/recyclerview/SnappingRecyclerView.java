/*
 * Holds one LinearSnapHelper for the list's lifetime and attaches or detaches it as snapping is
 * switched; snapping is off until setSnapEnabled(true).
 */
package com.ixnoto.android.utils.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose list, when snapping is enabled, settles with the item nearest its centre
 * in the middle (the recommended users' row).
 */
public class SnappingRecyclerView extends RecyclerView {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private boolean mSnapEnabled;

    public SnappingRecyclerView(Context context) {
        super(context);
    }

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSnapEnabled(boolean snapEnabled) {
        // An unchanged value returns early, so repeated calls do nothing.
        if (snapEnabled == mSnapEnabled) {
            return;
        }
        mSnapEnabled = snapEnabled;
        // Attaching with null detaches the helper's fling and scroll listeners from this list.
        mSnapHelper.attachToRecyclerView(snapEnabled ? this : null);
    }
}
