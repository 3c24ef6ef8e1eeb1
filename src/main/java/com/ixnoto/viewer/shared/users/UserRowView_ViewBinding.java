/*
 * Binds the user row's name, follower count, avatar and follow toggle from a source view into the
 * target's fields, and routes follow-button clicks to the target. Calling unbind once releases
 * those fields and the click listener.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class UserRowView_ViewBinding implements Unbinder {
  public UserRowView target;

  /**
   * Kept separately so unbind can still reach the button after target.mFollowButton is nulled.
   */
  public View followButtonView;

  public UserRowView_ViewBinding(final UserRowView target, View source) {
    this.target = target;

    View view;
    target.mFullnameTextView = Utils.findRequiredViewAsType(source, R.id.textview_fullname, "field 'mFullnameTextView'", TextView.class);
    target.mFollowersTextView = Utils.findRequiredViewAsType(source, R.id.textview_followers, "field 'mFollowersTextView'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    // Looked up untyped first because the same view backs both the field and the click handler;
    // the description names both in the missing-view error.
    view = Utils.findRequiredView(source, R.id.button_follow, "field 'mFollowButton' and method 'onFollowButtonClick'");
    target.mFollowButton = Utils.castView(view, R.id.button_follow, "field 'mFollowButton'", ToggleButton.class);
    followButtonView = view;
    // Clicks in quick succession are suppressed before reaching onFollowButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserRowView target = this.target;
    // A second unbind call throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullnameTextView = null;
    target.mFollowersTextView = null;
    target.mAvatarImageView = null;
    target.mFollowButton = null;

    // Detaching the listener stops later clicks from calling into the released row.
    followButtonView.setOnClickListener(null);
    followButtonView = null;
  }
}
