/*
 * Looks up the discover header's cover, avatar, title, subtitle and toolbar in source and stores
 * them in the header's fields, then clears them again on unbind. findRequiredViewAsType fails at
 * bind time, naming the quoted field, if an id is missing or has the wrong type, so a mismatched
 * layout shows up at once.
 */
package com.ixnoto.viewer.discover;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/** Binds the discover header's views, all required, as its DiscoverHeaderView$$ViewBinder did for ButterKnife 7. */
public class DiscoverHeaderView_ViewBinding implements Unbinder {
  /**
   * This is non-null only between construction and the first unbind, so it also serves as the
   * already-unbound flag.
   */
  private DiscoverHeaderView target;

  public DiscoverHeaderView_ViewBinding(DiscoverHeaderView target, View source) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", ImageView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mDiscoverTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mDiscoverTitle'", TextView.class);
    target.mDiscoverSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mDiscoverSubtitle'", TextView.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled so its view fields can still be
    // cleared afterwards. A second unbind finds null and throws.
    DiscoverHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mAvatarImageView = null;
    target.mDiscoverTitle = null;
    target.mDiscoverSubtitle = null;
    target.mTopToolbar = null;
  }
}
