/*
 * Connects a GalleryFragment's refresh layout, header, toolbar, cover image, app bar, cover
 * overlay, slideshow text and membership badge to views in a source layout, and routes clicks on
 * the last two to the fragment's onSlideshowClick. The two clickable views are also held in fields
 * of this class, because unbind has to remove their click listeners after it nulls the fragment's
 * fields.
 */
package com.ixnoto.viewer.shared.galleries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.AspectRatioImageView;
import com.ixnoto.ui.NsfwOverlayView;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;
import com.google.android.material.appbar.AppBarLayout;

public class GalleryFragment_ViewBinding implements Unbinder {
  public GalleryFragment target;

  /**
   * Held only so unbind can detach the listener set in the constructor.
   */
  public View slideshowTextView;

  public View membershipBadgeView;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.gallery_header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.gallery_cover_photo, "field 'mCoverImageView'", AspectRatioImageView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mCoverNsfwOverlay = Utils.findRequiredViewAsType(source, R.id.gallery_cover_nsfw_overlay, "field 'mCoverNsfwOverlay'", NsfwOverlayView.class);
    // Looked up as a plain View first so the same reference can take the click listener and be
    // stored for unbind; castView then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.slideshow_text, "field 'mSlideshowText' and method 'onSlideshowClick'");
    target.mSlideshowText = Utils.castView(view, R.id.slideshow_text, "field 'mSlideshowText'", TextView.class);
    slideshowTextView = view;
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession before calling
    // onSlideshowClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
  public void doClick(View p0) {
        target.onSlideshowClick();
      }
    });
    // The badge icon triggers the same onSlideshowClick as the slideshow text.
    view = Utils.findRequiredView(source, R.id.awesome_badge_icon, "field 'mMembershipBadgeIcon' and method 'onSlideshowClick'");
    target.mMembershipBadgeIcon = Utils.castView(view, R.id.awesome_badge_icon, "field 'mMembershipBadgeIcon'", ImageView.class);
    membershipBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
  public void doClick(View p0) {
        target.onSlideshowClick();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mGalleryHeaderView = null;
    target.mTopToolbar = null;
    target.mCoverImageView = null;
    target.mAppbarLayout = null;
    target.mCoverNsfwOverlay = null;
    target.mSlideshowText = null;
    target.mMembershipBadgeIcon = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which keep
    // a reference to the fragment.
    slideshowTextView.setOnClickListener(null);
    slideshowTextView = null;
    membershipBadgeView.setOnClickListener(null);
    membershipBadgeView = null;
  }
}
