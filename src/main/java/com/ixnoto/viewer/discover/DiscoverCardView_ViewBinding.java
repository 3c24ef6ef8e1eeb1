/*
 * Wires the four card views from the inflated layout into a DiscoverCardView and clears them again
 * on unbind. Each lookup is required, so a layout missing any of the ids fails during
 * construction.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverCardView_ViewBinding implements Unbinder {
  public DiscoverCardView target;

  public DiscoverCardView_ViewBinding(DiscoverCardView target, View source) {
    this.target = target;

    target.mDiscoverTitle = Utils.findRequiredViewAsType(source, R.id.discover_title, "field 'mDiscoverTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarImageView'", ImageView.class);
    target.mCoverPhoto = Utils.findRequiredViewAsType(source, R.id.cover_photo, "field 'mCoverPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscoverCardView target = this.target;
    // Bindings can be released once; a second unbind throws IllegalStateException because the
    // first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscoverTitle = null;
    target.mDescription = null;
    target.mAvatarImageView = null;
    target.mCoverPhoto = null;
  }
}
