/*
 * Assigns the five views of a user card to its fields: the constructor looks each required id up
 * under source and casts it, and unbind nulls all five after marking the binding spent.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the user card's cover, avatar, name, follower count and follow button, as ButterKnife 10
 * looks the binding up beside the view (the ids and types of its ButterKnife 7 binder).
 */
public class UserCardView_ViewBinding implements Unbinder {
  private UserCardView target;

  public UserCardView_ViewBinding(UserCardView target, View source) {
    this.target = target;

    // Lookups run in this order and each throws on a missing or mistyped view, so a layout lacking
    // one id leaves only the fields before it assigned.
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", ImageView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mFullnameTextView = Utils.findRequiredViewAsType(source, R.id.textview_fullname, "field 'mFullnameTextView'", TextView.class);
    target.mFollowersTextView = Utils.findRequiredViewAsType(source, R.id.textview_followers, "field 'mFollowersTextView'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'mFollowButton'", Button.class);
  }

  @Override
  public void unbind() {
    UserCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind throws instead of touching the card.
    this.target = null;

    target.mCoverImageView = null;
    target.mAvatarImageView = null;
    target.mFullnameTextView = null;
    target.mFollowersTextView = null;
    target.mFollowButton = null;
  }
}
