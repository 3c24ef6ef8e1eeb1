/*
 * Fills the featured page's four view fields from a source view by id and clears them again in
 * unbind. findRequiredViewAsType fails at once if a view is missing or has the wrong type.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverGalleriesFeaturedPage_ViewBinding implements Unbinder {
  private DiscoverGalleriesFeaturedPage target;

  public DiscoverGalleriesFeaturedPage_ViewBinding(DiscoverGalleriesFeaturedPage target,
      View source) {
    this.target = target;

    target.mCoverPhotoView = Utils.findRequiredViewAsType(source, R.id.gallery_cover_photo, "field 'mCoverPhotoView'", ImageView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.gallery_subtitle, "field 'mSubtitleView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'mTitleView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscoverGalleriesFeaturedPage target = this.target;
    // unbind works only once; a second call throws because the target has already been cleared to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the page's views be garbage-collected and makes any later use fail
    // quickly.
    target.mCoverPhotoView = null;
    target.mSubtitleView = null;
    target.mTitleView = null;
    target.mAvatarView = null;
  }
}
