/*
 * Looks up five required views in source by id: the cover image, avatar image, full-name text,
 * followers text and follow button. Each one is stored in the matching field of the target
 * UserCardView. If any id is missing, findRequiredView fails. unbind sets all five fields back to
 * null.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

/**
 * @see com.ixnoto.viewer.shared.users.UserCardView
 */
public class UserCardView$$ViewBinder<T extends com.ixnoto.viewer.shared.users.UserCardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's type, so the view with that id must be, or
    // extend, the type declared in UserCardView.
    view = finder.findRequiredView(source, R.id.imageview_cover, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.imageview_cover, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.imageview_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.imageview_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.textview_fullname, "field 'mFullnameTextView'");
    target.mFullnameTextView = finder.castView(view, R.id.textview_fullname, "field 'mFullnameTextView'");
    view = finder.findRequiredView(source, R.id.textview_followers, "field 'mFollowersTextView'");
    target.mFollowersTextView = finder.castView(view, R.id.textview_followers, "field 'mFollowersTextView'");
    view = finder.findRequiredView(source, R.id.button_follow, "field 'mFollowButton'");
    target.mFollowButton = finder.castView(view, R.id.button_follow, "field 'mFollowButton'");
  }

  @Override public void unbind(T target) {
    target.mCoverImageView = null;
    target.mAvatarImageView = null;
    target.mFullnameTextView = null;
    target.mFollowersTextView = null;
    target.mFollowButton = null;
  }
}
