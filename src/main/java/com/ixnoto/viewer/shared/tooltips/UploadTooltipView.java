/*
 * Prompts the user to upload until they have made a first upload or the tooltip has been shown
 * three times, based on values read from the current User at construction. The first show waits 15
 * seconds; once the stored count is above 0 the delay is 0, and the tooltip appears without the
 * timer.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

public class UploadTooltipView extends TooltipView {

    private boolean didFirstUpload;

    public UploadTooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadTooltipView(Context context) {
        super(context);
    }

    @Override
    public boolean shouldShow() {
        return !didFirstUpload && showCount < 3;
    }

    @Override
    public void onShow() {
        User.getCurrentUser().saveTooltipShow();
    }

    @Override
    public int getDelayMillis() {
        return showCount > 0 ? 0 : 15000;
    }

    @Override
    public int getDurationMillis() {
        return 6000;
    }

    @Override
    public String getTooltipId() {
        return null;
    }

    @Override
    public void loadShowState() {
        User user = User.getCurrentUser();
        didFirstUpload = user.getDidFirstUpload();
        showCount = user.loadTooltipShowCount();
        // This runs before the base class fits the text, so users who already have photos see the
        // replacement string.
        if (user.getPhotosCount() > 0) {
            text = getResources().getString(R.string.upload_your_photos_here);
        }
    }
}
