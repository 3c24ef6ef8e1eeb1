/*
 * Binds the child views of a PhotoCardView by resource id into its fields, casting each to the
 * field's declared type. It also attaches debounced click listeners that forward to the card's
 * handler methods. The bind method runs every lookup against the same source, so a missing id
 * fails binding with the quoted field or method description. The unbind method clears every field
 * that bind set.
 */
package com.ixnoto.viewer.shared.photos;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

/**
 * Generic over T so the same binder can fill the fields of any PhotoCardView subclass, because it
 * writes the fields directly rather than through reflection.
 */
public class PhotoCardView$$ViewBinder<T extends PhotoCardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the inflated card layout must contain each id
   * referenced here or binding throws before the card is usable. The description string is used
   * only to build that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_photo, "field 'mPhotoImageView'");
    // castView converts the found View to the field's declared type; a view in the layout with an
    // incompatible class makes this throw instead of failing later at first use.
    target.mPhotoImageView = finder.castView(view, R.id.imageview_photo, "field 'mPhotoImageView'");
    view = finder.findRequiredView(source, R.id.icon_like_heart, "field 'mLikeHeartOverlay'");
    target.mLikeHeartOverlay = finder.castView(view, R.id.icon_like_heart, "field 'mLikeHeartOverlay'");
    view = finder.findRequiredView(source, R.id.imageview_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.imageview_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.textview_fullname, "field 'mFullnameTextView'");
    target.mFullnameTextView = finder.castView(view, R.id.textview_fullname, "field 'mFullnameTextView'");
    view = finder.findRequiredView(source, R.id.textview_date_taken, "field 'mDateTaken'");
    target.mDateTaken = finder.castView(view, R.id.textview_date_taken, "field 'mDateTaken'");
    // One lookup serves both the mLikeButton field and the like click handler, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.button_like, "field 'mLikeButton' and method 'onLikeButtonClick'");
    target.mLikeButton = finder.castView(view, R.id.button_like, "field 'mLikeButton'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // press calls onLikeButtonClick once rather than toggling the like twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onLikeButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_likers, "field 'mLikedByTextView'");
    target.mLikedByTextView = finder.castView(view, R.id.textview_likers, "field 'mLikedByTextView'");
    view = finder.findRequiredView(source, R.id.likers_clickable_bar, "field 'mLikersBar'");
    // No cast is needed here because mLikersBar is declared as a plain View.
    target.mLikersBar = view;
    view = finder.findRequiredView(source, R.id.comments_layout, "field 'mCommentsLayout'");
    target.mCommentsLayout = finder.castView(view, R.id.comments_layout, "field 'mCommentsLayout'");
    view = finder.findRequiredView(source, R.id.textview_title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.textview_title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.button_follow, "field 'mFollowButton'");
    target.mFollowButton = finder.castView(view, R.id.button_follow, "field 'mFollowButton'");
    view = finder.findRequiredView(source, R.id.textview_uploading_status, "field 'mUploadStatusTextView'");
    target.mUploadStatusTextView = finder.castView(view, R.id.textview_uploading_status, "field 'mUploadStatusTextView'");
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'mUploadProgressBar'");
    target.mUploadProgressBar = finder.castView(view, R.id.upload_progress, "field 'mUploadProgressBar'");
    view = finder.findRequiredView(source, R.id.textview_upload_action, "field 'mUploadActionTextView'");
    target.mUploadActionTextView = finder.castView(view, R.id.textview_upload_action, "field 'mUploadActionTextView'");
    view = finder.findRequiredView(source, R.id.viewswitcher_upload, "field 'mUploadViewSwitcher'");
    target.mUploadViewSwitcher = finder.castView(view, R.id.viewswitcher_upload, "field 'mUploadViewSwitcher'");
    // Views bound only for a click handler get no field, so after bind the card can reach them
    // only through the clicked argument of the handler.
    view = finder.findRequiredView(source, R.id.profile_clickable_view, "method 'onProfileBarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onProfileBarClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.button_details, "method 'onDetailsButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onDetailsButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.button_add_to_gallery, "method 'onAddToGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onAddToGallery(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.button_share, "method 'onShareButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onShareButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_share_facebook, "method 'onShareFacebookClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onShareFacebookClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_share_twitter, "method 'onShareTwitterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onShareTwitterClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_share_other, "method 'onShareOtherClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onShareOtherClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.button_similar, "method 'onSimilarButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onSimilarButtonClick(clicked);
      }
    });
    // The list order (comment1, comment2, comment3) matters, because PhotoCardView.bindComments
    // addresses rows by index 0, 1 and 2, and row 2 is the summary or add-comment row.
    target.mCommentViews = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.comment1, "field 'mCommentViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.comment2, "field 'mCommentViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.comment3, "field 'mCommentViews'"));
    // The viewswitcher_upload and textview_upload_action views also back mUploadViewSwitcher and
    // mUploadActionTextView, so hiding this list hides those same view objects.
    target.mUploadViews = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.viewswitcher_upload, "field 'mUploadViews'"), 
        finder.<View>findRequiredView(source, R.id.uploading_card_overlay, "field 'mUploadViews'"), 
        finder.<View>findRequiredView(source, R.id.uploading_image_overlay, "field 'mUploadViews'"), 
        finder.<View>findRequiredView(source, R.id.textview_upload_action, "field 'mUploadViews'"));
  }

  /**
   * Only the fields assigned in bind are reset to null; after this, any card code that touches
   * them would hit a null reference until bind runs again.
   */
  @Override public void unbind(T target) {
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
  }
}
