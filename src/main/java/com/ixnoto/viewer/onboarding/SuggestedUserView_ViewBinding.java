/*
 * Connects SuggestedUserView's annotated fields to views found under a source view, and wires the
 * follow button's click to onFollowButtonClick. The constructor looks up each required id and
 * casts it to the field's type. unbind nulls every field and removes the click listener. unbind
 * may run only once: it clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class SuggestedUserView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private SuggestedUserView target;

  /**
   * Kept so that unbind can still remove the click listener after the target's mFollowButton field
   * has been cleared.
   */
  private View followButtonView;

  public SuggestedUserView_ViewBinding(final SuggestedUserView target, View source) {
    this.target = target;

    View view;
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.suggested_user_card_view, "field 'mCardView'", CardView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'mNameTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'mUsernameTextView'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    // Looked up as a plain View first because the one view serves both a field and a click
    // handler. findRequiredView fails with this description when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.button_follow, "field 'mFollowButton' and method 'onFollowButtonClick'");
    target.mFollowButton = Utils.castView(view, R.id.button_follow, "field 'mFollowButton'", ToggleButton.class);
    followButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so a double tap does not
    // start two follow toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowButtonClick(v);
      }
    });
    target.mUserPhotosGreedo = Utils.findRequiredViewAsType(source, R.id.greedo_user_photos, "field 'mUserPhotosGreedo'", GreedoViewGroup.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    SuggestedUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mNameTextView = null;
    target.mUsernameTextView = null;
    target.mAvatarImageView = null;
    target.mFollowButton = null;
    target.mUserPhotosGreedo = null;
    target.mRootView = null;

    // The listener is removed from the view itself, since the view may outlive this binding.
    followButtonView.setOnClickListener(null);
    followButtonView = null;
  }
}
