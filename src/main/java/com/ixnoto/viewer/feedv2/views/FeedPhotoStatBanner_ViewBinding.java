/*
 * Butter Knife binder for FeedPhotoStatBanner. The constructor resolves the four views in source
 * by id and type and assigns them to the banner's fields, and unbind clears them.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

public class FeedPhotoStatBanner_ViewBinding implements Unbinder {
    private FeedPhotoStatBanner target;

    public FeedPhotoStatBanner_ViewBinding(FeedPhotoStatBanner target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name goes into that error message.
        target.mPhotoStatBannerImage = Utils.findRequiredViewAsType(source, R.id.photo_stat_banner_image, "field 'mPhotoStatBannerImage'", AspectRatioImageView.class);
        target.mViewStatsButton = Utils.findRequiredViewAsType(source, R.id.photo_stats_view_button, "field 'mViewStatsButton'", Button.class);
        target.mDismissButton = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'mDismissButton'", ImageButton.class);
        target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.photo_stats_banner_title, "field 'mBannerTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedPhotoStatBanner target = this.target;
        // A repeated unbind throws, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoStatBannerImage = null;
        target.mViewStatsButton = null;
        target.mDismissButton = null;
        target.mBannerTitle = null;
    }
}
