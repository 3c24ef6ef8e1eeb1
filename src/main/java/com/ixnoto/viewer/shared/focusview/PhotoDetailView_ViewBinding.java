/*
 * Connects a PhotoDetailView's fields to the views of its inflated layout and routes taps on the
 * description's more button to onMoreButtonClick. The constructor resolves every field from the
 * source view by id and expected type, and keeps the more button aside so its listener can be
 * detached later. unbind reverses this work once: it drops the target reference before nulling
 * each field and removing the listener, so a second call throws.
 */
package com.ixnoto.viewer.shared.focusview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.IconButtonEmptyState;
import com.ixnoto.ui.recyclerview.SingleDirectionScrollingRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.BannerView;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;

public class PhotoDetailView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null here as proof that the bindings
   * were already cleared.
   */
  public PhotoDetailView target;

  /**
   * Held apart from the target's typed field because unbind nulls that field before it detaches
   * the click listener, and it still needs the view to do so.
   */
  public View moreButtonView;

  public PhotoDetailView_ViewBinding(final PhotoDetailView target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed. If the layout lacks this id, or the view is of another
    // class, binding fails with the quoted field name in the message instead of leaving the field
    // null.
    target.mPhotoDescription = Utils.findRequiredViewAsType(source, R.id.photo_description_detail, "field 'mPhotoDescription'", ExpandableTextView.class);
    target.mPhotoLocation = Utils.findRequiredViewAsType(source, R.id.photo_location_detail, "field 'mPhotoLocation'", TextView.class);
    target.mPhotoHighestPulseTitle = Utils.findRequiredViewAsType(source, R.id.photo_pulse_title, "field 'mPhotoHighestPulseTitle'", TextView.class);
    target.mPhotoHighestPulse = Utils.findRequiredViewAsType(source, R.id.photo_highest_pulse, "field 'mPhotoHighestPulse'", TextView.class);
    target.mPhotoCameraDetail = Utils.findRequiredViewAsType(source, R.id.photo_camera_detail, "field 'mPhotoCameraDetail'", TextView.class);
    target.mPhotoLensDetail = Utils.findRequiredViewAsType(source, R.id.photo_lens_detail, "field 'mPhotoLensDetail'", TextView.class);
    target.mCameraLensLayout = Utils.findRequiredViewAsType(source, R.id.photo_camera_lens_details, "field 'mCameraLensLayout'", RelativeLayout.class);
    target.mPhotoFocalLengthDetail = Utils.findRequiredViewAsType(source, R.id.photo_focal_length_detail, "field 'mPhotoFocalLengthDetail'", TextView.class);
    target.mPhotoApertureDetail = Utils.findRequiredViewAsType(source, R.id.photo_aperture_detail, "field 'mPhotoApertureDetail'", TextView.class);
    target.mPhotoShutterDetail = Utils.findRequiredViewAsType(source, R.id.photo_shutter_speed_detail, "field 'mPhotoShutterDetail'", TextView.class);
    target.mPhotoISODetail = Utils.findRequiredViewAsType(source, R.id.photo_iso_detail, "field 'mPhotoISODetail'", TextView.class);
    target.mPhotoTags = Utils.findRequiredViewAsType(source, R.id.photo_tags_detail, "field 'mPhotoTags'", TagsBuilderView.class);
    target.mCameraSettingsLayout = Utils.findRequiredViewAsType(source, R.id.photo_camera_setting_details, "field 'mCameraSettingsLayout'", LinearLayout.class);
    // This view feeds both a field and a click method, so it is found once untyped and the message
    // names both uses. castView then checks that it is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.photo_description_more_button, "field 'mPhotoDescriptionMoreButton' and method 'onMoreButtonClick'");
    target.mPhotoDescriptionMoreButton = Utils.castView(view, R.id.photo_description_more_button, "field 'mPhotoDescriptionMoreButton'", TextView.class);
    moreButtonView = view;
    // The debouncing listener lets a burst of rapid taps reach onMoreButtonClick once rather than
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreButtonClick();
      }
    });
    // The remaining lookups follow the same required-and-typed rule. Their order does not matter,
    // since none of them depends on another.
    target.mPhotoTotalViewsTitle = Utils.findRequiredViewAsType(source, R.id.photo_total_views_title, "field 'mPhotoTotalViewsTitle'", TextView.class);
    target.mPhotoTotalViews = Utils.findRequiredViewAsType(source, R.id.photo_total_views_detail, "field 'mPhotoTotalViews'", TextView.class);
    target.mPhotoCategory = Utils.findRequiredViewAsType(source, R.id.photo_category, "field 'mPhotoCategory'", TextView.class);
    target.mPhotoTakenDate = Utils.findRequiredViewAsType(source, R.id.photo_taken_date, "field 'mPhotoTakenDate'", TextView.class);
    target.mPhotoUploadedDate = Utils.findRequiredViewAsType(source, R.id.photo_uploaded_date, "field 'mPhotoUploadedDate'", TextView.class);
    target.mBadgeTitle = Utils.findRequiredViewAsType(source, R.id.badge_title, "field 'mBadgeTitle'", TextView.class);
    target.mBadgeIcon = Utils.findRequiredViewAsType(source, R.id.badge_icon, "field 'mBadgeIcon'", ImageView.class);
    target.mUserResourcesContainer = Utils.findRequiredViewAsType(source, R.id.photo_resources_container, "field 'mUserResourcesContainer'", RelativeLayout.class);
    target.mUserResourcesTitle = Utils.findRequiredViewAsType(source, R.id.photo_user_resources_title, "field 'mUserResourcesTitle'", TextView.class);
    target.mUserResourcesRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_resources_recycler_view, "field 'mUserResourcesRecyclerView'", SingleDirectionScrollingRecyclerView.class);
    target.mPhotoGalleriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_galleries_recycler_view, "field 'mPhotoGalleriesRecyclerView'", SingleDirectionScrollingRecyclerView.class);
    target.mPhotoGalleriesLayout = Utils.findRequiredViewAsType(source, R.id.photo_galleries_layout, "field 'mPhotoGalleriesLayout'", RelativeLayout.class);
    target.mPhotoGalleriesEmptyStateView = Utils.findRequiredViewAsType(source, R.id.photo_galleries_empty_state_view, "field 'mPhotoGalleriesEmptyStateView'", IconButtonEmptyState.class);
    target.mPhotoGalleriesProgressBar = Utils.findRequiredViewAsType(source, R.id.photo_galleries_progress_bar, "field 'mPhotoGalleriesProgressBar'", ProgressBar.class);
    target.mGalleriesCount = Utils.findRequiredViewAsType(source, R.id.photo_galleries_count, "field 'mGalleriesCount'", TextView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else. A repeated
    // call therefore fails at the null check instead of nulling fields on an object that was
    // already released.
    PhotoDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references to the layout's views. Code in the target
    // that reads them after unbind gets null.
    target.mPhotoDescription = null;
    target.mPhotoLocation = null;
    target.mPhotoHighestPulseTitle = null;
    target.mPhotoHighestPulse = null;
    target.mPhotoCameraDetail = null;
    target.mPhotoLensDetail = null;
    target.mCameraLensLayout = null;
    target.mPhotoFocalLengthDetail = null;
    target.mPhotoApertureDetail = null;
    target.mPhotoShutterDetail = null;
    target.mPhotoISODetail = null;
    target.mPhotoTags = null;
    target.mCameraSettingsLayout = null;
    target.mPhotoDescriptionMoreButton = null;
    target.mPhotoTotalViewsTitle = null;
    target.mPhotoTotalViews = null;
    target.mPhotoCategory = null;
    target.mPhotoTakenDate = null;
    target.mPhotoUploadedDate = null;
    target.mBadgeTitle = null;
    target.mBadgeIcon = null;
    target.mUserResourcesContainer = null;
    target.mUserResourcesTitle = null;
    target.mUserResourcesRecyclerView = null;
    target.mPhotoGalleriesRecyclerView = null;
    target.mPhotoGalleriesLayout = null;
    target.mPhotoGalleriesEmptyStateView = null;
    target.mPhotoGalleriesProgressBar = null;
    target.mGalleriesCount = null;
    target.mBannerView = null;

    // The anonymous listener refers to the target, so clearing it stops the button from keeping
    // the target reachable. The saved view is used here because the target's own field was nulled
    // above.
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
