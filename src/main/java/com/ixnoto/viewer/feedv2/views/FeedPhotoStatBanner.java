/*
 * A RelativeLayout banner with an aspect-ratio image, a title, a view-stats button and a dismiss
 * image button. FeedPhotoStatBanner_ViewBinding fills all four fields by view id and throws if any
 * of them is missing.
 */
package com.ixnoto.viewer.feedv2.views;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoto.core.utils.BindableView;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

public class FeedPhotoStatBanner extends RelativeLayout implements BindableView {

    @BindView(R.id.photo_stat_banner_image)
    AspectRatioImageView mPhotoStatBannerImage;

    @BindView(R.id.photo_stats_view_button)
    Button mViewStatsButton;

    @BindView(R.id.button_dismiss)
    ImageButton mDismissButton;

    @BindView(R.id.photo_stats_banner_title)
    TextView mBannerTitle;

    protected FeedPhotoStatBanner() {
        super(null);
    }

}
