/*
 * An announcement tooltip shown at most twice per user, keyed by class name plus tooltip id.
 * loadShowState must run first, since it sets both the key and the count that the other methods
 * use.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnoto.core.models.User;

public class AnnouncementTooltipView extends TooltipView {

    private static final String CLASS_KEY_PREFIX = AnnouncementTooltipView.class.getName();
    private String tooltipKey;

    public AnnouncementTooltipView(Context context) {
        super(context);
    }

    public AnnouncementTooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldShow() {
        // Because counts 0 and 1 pass, it shows at most twice.
        return showCount < 2;
    }

    @Override
    public void loadShowState() {
        User user = User.getCurrentUser();
        // Prefixing the id with the class name keeps these counts apart from other tooltip types
        // that share an id.
        tooltipKey = CLASS_KEY_PREFIX + getTooltipId();
        showCount = user.loadTooltipShowCount(tooltipKey);
    }


    @Override
    public void onShow() {
        User user = User.getCurrentUser();
        // The pre-increment saves the count that includes this showing: a stored 0 becomes 1.
        user.saveTooltipViewCount(tooltipKey, ++showCount);
    }

    @Override
    public int getDelayMillis() {
        // Only the first showing waits 1000 ms; later ones appear at once.
        if (showCount > 0) {
            return 0;
        }
        return 1000;
    }

    @Override
    public int getDurationMillis() {
        return 6000;
    }

    /** The tooltip's id: the suffix that its layout gives it (the idSuffix attribute). */
    @Override
    public String getTooltipId() {
        return idSuffix;
    }
}
