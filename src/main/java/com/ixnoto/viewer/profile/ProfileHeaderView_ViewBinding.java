/*
 * Butter Knife view binder for ProfileHeaderView. The constructor finds the header's views by id
 * under the given root, stores them in the view's fields, and wires six of them to the header's
 * click methods. Each clickable view is looked up once with findRequiredView, cast into its field,
 * kept in a field here, and given a DebouncingOnClickListener, which collapses rapid repeat clicks
 * into one. unbind nulls all eleven target fields, then removes the listeners through the views
 * kept here; a second call throws.
 */
package com.ixnoto.viewer.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class ProfileHeaderView_ViewBinding implements Unbinder {
  private ProfileHeaderView target;

  /**
   * The six View fields hold the clickable views only so unbind can detach their listeners. They
   * are set in the constructor and nulled in unbind.
   */
  private View followersView;

  private View followingView;

  private View editButtonView;

  private View followButtonView;

  private View shareButtonView;

  private View infoButtonView;

  public ProfileHeaderView_ViewBinding(final ProfileHeaderView target, View source) {
    this.target = target;

    View view;
    target.mCoverAvatarView = Utils.findRequiredViewAsType(source, R.id.cover_avatar_view, "field 'mCoverAvatarView'", CoverAvatarView.class);
    target.mFullnameTextView = Utils.findRequiredViewAsType(source, R.id.textview_fullname, "field 'mFullnameTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'mUsernameTextView'", TextView.class);
    // The message names both the field and the click method, because a missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.textview_followers, "field 'mFollowersTextView' and method 'onFollowersTextViewClick'");
    target.mFollowersTextView = Utils.castView(view, R.id.textview_followers, "field 'mFollowersTextView'", TextView.class);
    followersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowersTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_following, "field 'mFollowingTextView' and method 'onFollowingTextViewClick'");
    target.mFollowingTextView = Utils.castView(view, R.id.textview_following, "field 'mFollowingTextView'", TextView.class);
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowingTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit, "field 'mEditButton' and method 'onEditButtonClick'");
    target.mEditButton = Utils.castView(view, R.id.button_edit, "field 'mEditButton'", Button.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_follow, "field 'mFollowButton' and method 'onFollowOrEditButtonClick'");
    // castView fails if the layout's button_follow is not a ToggleButton. Its click calls
    // onFollowOrEditButtonClick.
    target.mFollowButton = Utils.castView(view, R.id.button_follow, "field 'mFollowButton'", ToggleButton.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowOrEditButtonClick();
      }
    });
    // Bound without a click listener, like mSeparatorView below, so unbind only nulls these two
    // fields.
    target.mSettingsOrMessengerButton = Utils.findRequiredViewAsType(source, R.id.button_settings_or_messenger, "field 'mSettingsOrMessengerButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.button_profile_share, "field 'mProfileShareButton' and method 'onShareButtonClick'");
    target.mProfileShareButton = Utils.castView(view, R.id.button_profile_share, "field 'mProfileShareButton'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_profile_info, "field 'mProfileInfoButton' and method 'onProfileInfoButtonClick'");
    target.mProfileInfoButton = Utils.castView(view, R.id.button_profile_info, "field 'mProfileInfoButton'", ImageButton.class);
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileInfoButtonClick();
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.mSeparatorView = Utils.findRequiredView(source, R.id.separator, "field 'mSeparatorView'");
  }

  @Override
  public void unbind() {
    ProfileHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverAvatarView = null;
    target.mFullnameTextView = null;
    target.mUsernameTextView = null;
    target.mFollowersTextView = null;
    target.mFollowingTextView = null;
    target.mEditButton = null;
    target.mFollowButton = null;
    target.mSettingsOrMessengerButton = null;
    target.mProfileShareButton = null;
    target.mProfileInfoButton = null;
    target.mSeparatorView = null;

    // Listeners are removed through the views held here, because the target fields were just
    // nulled above.
    followersView.setOnClickListener(null);
    followersView = null;
    followingView.setOnClickListener(null);
    followingView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
