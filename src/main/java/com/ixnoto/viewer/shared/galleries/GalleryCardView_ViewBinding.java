/*
 * Connects GalleryCardView's five child views by id: ButterKnife.bind(this) finds this class from
 * the view's class name and runs the constructor with the card as both target and source, and
 * unbind nulls the fields again.
 */
package com.ixnoto.viewer.shared.galleries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

public class GalleryCardView_ViewBinding implements Unbinder {
  public GalleryCardView target;

  public GalleryCardView_ViewBinding(GalleryCardView target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mExtraTextView = Utils.findRequiredViewAsType(source, R.id.textview_extra, "field 'mExtraTextView'", TextView.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", AspectRatioImageView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    // The lock is fetched as a plain View with no type cast, matching its View field.
    target.mLockImageView = Utils.findRequiredView(source, R.id.imageview_lock, "field 'mLockImageView'");
  }

  @Override
  public void unbind() {
    GalleryCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind fails at the check above.
    this.target = null;

    target.mTitleTextView = null;
    target.mExtraTextView = null;
    target.mCoverImageView = null;
    target.mAvatarImageView = null;
    target.mLockImageView = null;
  }
}
