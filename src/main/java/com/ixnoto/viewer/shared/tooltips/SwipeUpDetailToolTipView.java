/*
 * Shows a swipe-up hint at most twice, using the user's stored count as a small state machine: 0
 * and 2 mean ready, and 1 and 3 mean just shown. The static init() moves a stored 1 to 2, which
 * re-arms the hint for the next view that loads its state.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnoto.core.models.User;

public class SwipeUpDetailToolTipView extends TooltipView {

    private static final String className = SwipeUpDetailToolTipView.class.getName();

    public SwipeUpDetailToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeUpDetailToolTipView(Context context) {
        super(context);
    }

    @Override
    public boolean shouldShow() {
        return showCount == 0 || showCount == 2;
    }

    @Override
    public void onShow() {
        // Only the ready values advance: 0 becomes 1 and 2 becomes 3, so calls right after a show
        // leave the count unchanged.
        if (showCount != 1 && showCount != 3) {
            showCount++;
            User.getCurrentUser().saveTooltipViewCount(className, showCount);
        }
    }

    @Override
    public int getDelayMillis() {
        return 1000;
    }

    @Override
    public int getDurationMillis() {
        return 6000;
    }

    @Override
    public String getTooltipId() {
        return className;
    }

    @Override
    public void loadShowState() {
        User user = User.getCurrentUser();
        showCount = user.loadTooltipShowCount(className);
    }

    public static void init() {
        User user = User.getCurrentUser();
        if (user != null && user.loadTooltipShowCount(className) == 1) {
            user.saveTooltipViewCount(className, 2);
        }
    }
}
