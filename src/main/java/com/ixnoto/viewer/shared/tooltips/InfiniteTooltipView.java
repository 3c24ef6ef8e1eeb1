/*
 * A tooltip that always passes the show check, keeps no stored count and has no delay, so tryShow
 * fades it in at once and the 6-second duration timer then hides it.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tooltip which always shows and has no limitation
 */
public class InfiniteTooltipView extends TooltipView {

    private static final String className = InfiniteTooltipView.class.getName();

    public InfiniteTooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteTooltipView(Context context) {
        super(context);
    }

    @Override
    public boolean shouldShow() {
        return true;
    }

    @Override
    public void onShow() {

    }

    @Override
    public int getDelayMillis() {
        return 0;
    }

    @Override
    public int getDurationMillis() {
        return 6000;
    }

    /**
     * Every instance returns the same class-name id, so marking one as seen marks them all.
     */
    @Override
    public String getTooltipId() {
        return className;
    }

    @Override
    public void loadShowState() {

    }
}
