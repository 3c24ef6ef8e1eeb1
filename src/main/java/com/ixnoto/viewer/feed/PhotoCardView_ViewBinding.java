/*
 * Connects a PhotoCardView to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each required id under source, casts the view where a typed field needs it,
 * and stores it on the target. It also attaches click listeners that forward taps to the target's
 * handler methods. Each view that gets a listener is also kept in a private field, so unbind can
 * remove the listener later. unbind clears every field and listener, and it may run only once per
 * binding.
 */
package com.ixnoto.viewer.feed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.DoughnutProgressBar;
import com.ixnoto.viewer.R;

public class PhotoCardView_ViewBinding implements Unbinder {
  /**
   * Holds the card until unbind; a null here marks the bindings as cleared.
   */
  private PhotoCardView target;

  /**
   * This field and the other View fields below it exist only so unbind can detach the click
   * listener it attached.
   */
  private View likeButtonView;

  private View profileBarView;

  private View detailsButtonView;

  private View addToGalleryView;

  private View shareButtonView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View shareOtherView;

  private View similarButtonView;

  public PhotoCardView_ViewBinding(PhotoCardView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is absent under source. The
    // quoted field name goes into that exception's message.
    target.mPhotoImageView = Utils.findRequiredViewAsType(source, R.id.imageview_photo, "field 'mPhotoImageView'", ImageView.class);
    target.mLikeHeartOverlay = Utils.findRequiredViewAsType(source, R.id.icon_like_heart, "field 'mLikeHeartOverlay'", ImageView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mFullnameTextView = Utils.findRequiredViewAsType(source, R.id.textview_fullname, "field 'mFullnameTextView'", TextView.class);
    target.mDateTaken = Utils.findRequiredViewAsType(source, R.id.textview_date_taken, "field 'mDateTaken'", TextView.class);
    // The like button is both a field and a click target, so it is looked up once as a plain View.
    // That single instance is then cast for the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.button_like, "field 'mLikeButton' and method 'onLikeButtonClick'");
    target.mLikeButton = Utils.castView(view, R.id.button_like, "field 'mLikeButton'", ImageButton.class);
    likeButtonView = view;
    // A debouncing listener ignores a tap that arrives before the previous tap has been handled.
    // This keeps the like handler from running twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeButtonClick(v);
      }
    });
    target.mLikedByTextView = Utils.findRequiredViewAsType(source, R.id.textview_likers, "field 'mLikedByTextView'", TextView.class);
    // mLikersBar is typed as a plain View, so there is no cast step.
    target.mLikersBar = Utils.findRequiredView(source, R.id.likers_clickable_bar, "field 'mLikersBar'");
    target.mCommentsLayout = Utils.findRequiredViewAsType(source, R.id.comments_layout, "field 'mCommentsLayout'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'mFollowButton'", ToggleButton.class);
    target.mUploadStatusTextView = Utils.findRequiredViewAsType(source, R.id.textview_uploading_status, "field 'mUploadStatusTextView'", TextView.class);
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mUploadProgressBar'", DoughnutProgressBar.class);
    target.mUploadActionTextView = Utils.findRequiredViewAsType(source, R.id.textview_upload_action, "field 'mUploadActionTextView'", TextView.class);
    target.mUploadViewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewswitcher_upload, "field 'mUploadViewSwitcher'", ViewSwitcher.class);
    // The profile area only takes clicks and has no field on the target.
    view = Utils.findRequiredView(source, R.id.profile_clickable_view, "method 'onProfileBarClick'");
    profileBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileBarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_details, "method 'onDetailsButtonClick'");
    detailsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailsButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_to_gallery, "method 'onAddToGallery'");
    addToGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToGallery(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onShareButtonClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_share_facebook, "method 'onShareFacebookClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareFacebookClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_share_twitter, "method 'onShareTwitterClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareTwitterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_share_other, "method 'onShareOtherClick'");
    shareOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareOtherClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_similar, "method 'onSimilarButtonClick'");
    similarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSimilarButtonClick(v);
      }
    });
    // The three comment rows are stored in the order comment1, comment2, comment3.
    // listFilteringNull would drop null entries, but required lookups never return null, so the
    // list always holds three rows.
    target.mCommentViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.comment1, "field 'mCommentViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.comment2, "field 'mCommentViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.comment3, "field 'mCommentViews'", LinearLayout.class));
    // viewswitcher_upload and textview_upload_action are also bound to their own fields above, so
    // the same instances appear both in this list and in those fields.
    target.mUploadViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.viewswitcher_upload, "field 'mUploadViews'"), 
        Utils.findRequiredView(source, R.id.uploading_card_overlay, "field 'mUploadViews'"), 
        Utils.findRequiredView(source, R.id.uploading_image_overlay, "field 'mUploadViews'"), 
        Utils.findRequiredView(source, R.id.textview_upload_action, "field 'mUploadViews'"));
  }

  @Override
  public void unbind() {
    PhotoCardView target = this.target;
    // A second call to unbind throws here. The field is cleared before any other work, so a call
    // that fails partway cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the card's references to every bound view, including both lists.
    target.mPhotoImageView = null;
    target.mLikeHeartOverlay = null;
    target.mAvatarImageView = null;
    target.mFullnameTextView = null;
    target.mDateTaken = null;
    target.mLikeButton = null;
    target.mLikedByTextView = null;
    target.mLikersBar = null;
    target.mCommentsLayout = null;
    target.mTitleTextView = null;
    target.mFollowButton = null;
    target.mUploadStatusTextView = null;
    target.mUploadProgressBar = null;
    target.mUploadActionTextView = null;
    target.mUploadViewSwitcher = null;
    target.mCommentViews = null;
    target.mUploadViews = null;

    // Each listener holds the card, so it is removed from its view before the view reference is
    // dropped.
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    profileBarView.setOnClickListener(null);
    profileBarView = null;
    detailsButtonView.setOnClickListener(null);
    detailsButtonView = null;
    addToGalleryView.setOnClickListener(null);
    addToGalleryView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    shareOtherView.setOnClickListener(null);
    shareOtherView = null;
    similarButtonView.setOnClickListener(null);
    similarButtonView = null;
  }
}
