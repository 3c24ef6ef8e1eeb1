package com.ixnoto.viewer.shared.tooltips;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnoto.core.models.User;

/**
 * For showing educational tooltips for features.
 * Tooltips created from this class will show a maximum of 2 times.
 * If the tooltip is shown in a RecyclerView then it is not shown again once it has been seen
 * by another view with the same tooltip id.
 * Understands the RecyclerViewMode via {@link TooltipView#setRecyclerViewModeEnabled(boolean)}
 */

public class FeatureEducationTooltipView extends TooltipView {

    private static final String className = FeatureEducationTooltipView.class.getName();
    private String tooltipId;

    public FeatureEducationTooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureEducationTooltipView(Context context) {
        super(context);
    }

    @Override
    public int getDelayMillis() {
        // Only the very first appearance waits one second; later ones show at once, which also
        // makes tryShow skip the timer.
        return showCount > 0 ? 0 : 1000;
    }

    @Override
    public int getDurationMillis() {
        return 6000;
    }

    @Override
    public void onShow() {
        // Marking seen before counting lets sibling rows in RecyclerView mode skip this id even if
        // the count save fails.
        markSeen();
        showCount++;
        User.getCurrentUser().saveTooltipViewCount(tooltipId, showCount);
    }

    @Override
    public String getTooltipId() {
        return tooltipId;
    }

    @Override
    public void loadShowState() {
        User user = User.getCurrentUser();
        // The id is derived from the class name plus the XML idSuffix, so tooltips of this class
        // share a count only when their suffixes match; a null suffix appends "null".
        tooltipId = className + idSuffix;
        showCount = user.loadTooltipShowCount(tooltipId);
    }

    @Override
    public boolean shouldShow() {
        // A forced tooltip ignores both the two-show cap and the RecyclerView seen check.
        return isForcedShow() || (showCount < 2 && !(recyclerViewMode && isSeen()));
    }
}
