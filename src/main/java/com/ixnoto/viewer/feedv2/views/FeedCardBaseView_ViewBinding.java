/*
 * Looks up the card's child views inside a source view and stores them in the target card's
 * fields, then nulls those fields again on unbind. The constructor fills every field in one pass,
 * and each binding object can be unbound once. Required lookups throw through the butterknife
 * utilities when a view is missing or has the wrong type. Optional lookups leave the field null,
 * so any code that touches the six optional fields must allow for null.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Subclassed by FeedCardUploadsViewV2_ViewBinding, which calls this constructor first and this
 * unbind last.
 */
public class FeedCardBaseView_ViewBinding implements Unbinder {
  public FeedCardBaseView target;

  /**
   * Each id is searched within source. A required id missing from the inflated layout fails here,
   * during construction, rather than at first use.
   */
  public FeedCardBaseView_ViewBinding(FeedCardBaseView target, View source) {
    this.target = target;

    target.mLikeHeartOverlay = Utils.findRequiredViewAsType(source, R.id.icon_like_heart, "field 'mLikeHeartOverlay'", ImageView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", ImageButton.class);
    target.mCommentButton = Utils.findRequiredViewAsType(source, R.id.comment_button, "field 'mCommentButton'", ImageButton.class);
    target.mGalleryButton = Utils.findRequiredViewAsType(source, R.id.gallery_button, "field 'mGalleryButton'", ImageButton.class);
    // Optional: a layout without a licensing status, menu, share or messenger view leaves these
    // fields null, which is why the uploads card's setInteractionEnabled checks them.
    target.mLicensingStatus = Utils.findOptionalViewAsType(source, R.id.licensing_status_text, "field 'mLicensingStatus'", TextView.class);
    target.mMenuButton = Utils.findOptionalViewAsType(source, R.id.menu_button, "field 'mMenuButton'", ImageButton.class);
    target.mShareButton = Utils.findOptionalViewAsType(source, R.id.share_button, "field 'mShareButton'", ImageButton.class);
    target.mMessengerButton = Utils.findOptionalViewAsType(source, R.id.messenger_button, "field 'mMessengerButton'", ImageButton.class);
    target.mPhotoTitle = Utils.findRequiredViewAsType(source, R.id.photo_title, "field 'mPhotoTitle'", TextView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", CircleImageView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'mUserNameText'", TextView.class);
    target.mDotText = Utils.findRequiredViewAsType(source, R.id.dot_text, "field 'mDotText'", TextView.class);
    // Date and follow text are optional too; the uploads card writes to one or the other depending
    // on its source type.
    target.mDateText = Utils.findOptionalViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mFollowText = Utils.findOptionalViewAsType(source, R.id.follow_text, "field 'mFollowText'", TextView.class);
    target.mLikesCountText = Utils.findRequiredViewAsType(source, R.id.likes_count_text, "field 'mLikesCountText'", TextView.class);
    target.mLikesAndCommentsDotText = Utils.findRequiredViewAsType(source, R.id.likes_and_comments_dot_text, "field 'mLikesAndCommentsDotText'", TextView.class);
    target.mCommentsCountText = Utils.findRequiredViewAsType(source, R.id.comments_count_text, "field 'mCommentsCountText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw
    // IllegalStateException instead of clearing an already cleared card.
    FeedCardBaseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeHeartOverlay = null;
    target.mLikeButton = null;
    target.mCommentButton = null;
    target.mGalleryButton = null;
    target.mLicensingStatus = null;
    target.mMenuButton = null;
    target.mShareButton = null;
    target.mMessengerButton = null;
    target.mPhotoTitle = null;
    target.mAvatarImage = null;
    target.mUserNameText = null;
    target.mDotText = null;
    target.mDateText = null;
    target.mFollowText = null;
    target.mLikesCountText = null;
    target.mLikesAndCommentsDotText = null;
    target.mCommentsCountText = null;
  }
}
