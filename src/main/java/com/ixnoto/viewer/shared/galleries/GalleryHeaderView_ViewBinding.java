/*
 * Connects GalleryHeaderView's title, subtitle, attribution and avatar views by id.
 * GalleryHeaderView.initView calls ButterKnife.bind after inflating, which finds this class by
 * name and runs the constructor, and unbind nulls the four fields.
 */
package com.ixnoto.viewer.shared.galleries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class GalleryHeaderView_ViewBinding implements Unbinder {
  public GalleryHeaderView target;

  public GalleryHeaderView_ViewBinding(GalleryHeaderView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'mTitleView'", TextView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.gallery_subtitle, "field 'mSubtitleView'", TextView.class);
    target.mAttributionView = Utils.findRequiredViewAsType(source, R.id.gallery_attribution, "field 'mAttributionView'", TextView.class);
    // Each lookup fails with ButterKnife's error naming the field if the id is missing or the view
    // type differs.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws rather than repeating.
    this.target = null;

    target.mTitleView = null;
    target.mSubtitleView = null;
    target.mAttributionView = null;
    target.mAvatarView = null;
  }
}
