/*
 * Connects a FeedPhotoStatBanner to its four child views. The constructor finds each view by id
 * under the source view and stores it in the banner's field, and unbind clears those fields again.
 */
package com.ixnoto.viewer.feed;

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

    // Each lookup is required and typed, and the quoted text names the field in the error raised
    // when the view is missing or of another type.
    target.mPhotoStatBannerImage = Utils.findRequiredViewAsType(source, R.id.photo_stat_banner_image, "field 'mPhotoStatBannerImage'", AspectRatioImageView.class);
    target.mViewStatsButton = Utils.findRequiredViewAsType(source, R.id.photo_stats_view_button, "field 'mViewStatsButton'", Button.class);
    target.mDismissButton = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'mDismissButton'", ImageButton.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.photo_stats_banner_title, "field 'mBannerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedPhotoStatBanner target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoStatBannerImage = null;
    target.mViewStatsButton = null;
    target.mDismissButton = null;
    target.mBannerTitle = null;
  }
}
