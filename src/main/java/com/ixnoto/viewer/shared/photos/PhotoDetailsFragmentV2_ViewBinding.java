/*
 * Binds a PhotoDetailsFragmentV2's view fields and two click handlers to views found in a source
 * hierarchy, then releases them. The constructor looks up each view by resource id, casts it to
 * the field's type and assigns it into the fragment. It also attaches debouncing listeners that
 * forward back and report clicks to the fragment, keeping those two views so the listeners can be
 * removed later. unbind nulls every field the constructor set and detaches both listeners; it
 * works once per binding, and a second call throws.
 */
package com.ixnoto.viewer.shared.photos;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.ExpandableLinearLayout;
import com.ixnoto.ui.PhotoStatsCountView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;

/**
 * Implements ButterKnife's Unbinder, so the owner holds this object and calls unbind when the
 * fragment's views go away.
 */
public class PhotoDetailsFragmentV2_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private PhotoDetailsFragmentV2 target;

  /**
   * Kept only so unbind can clear the listener set on the back button.
   */
  private View backButtonView;

  /**
   * Kept only so unbind can clear the listener set on the report button.
   */
  private View reportButtonView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes ButterKnife throw,
   * using the quoted description to name the field, so binding stops partway rather than leaving a
   * null field.
   */
  public PhotoDetailsFragmentV2_ViewBinding(final PhotoDetailsFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the error message; it does not affect which view
    // is found.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.photo_detail_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDetailedUserPulseLayout = Utils.findRequiredViewAsType(source, R.id.detailed_user_pulse_stats, "field 'mDetailedUserPulseLayout'", ExpandableLinearLayout.class);
    target.mDetailedPhotoViewCountLayout = Utils.findRequiredViewAsType(source, R.id.detailed_photo_view_counts, "field 'mDetailedPhotoViewCountLayout'", ExpandableLinearLayout.class);
    target.mPhotoViewCountToggle = Utils.findRequiredViewAsType(source, R.id.detailed_photo_view_toggle, "field 'mPhotoViewCountToggle'", ToggleButton.class);
    target.mDetailedPulseToggle = Utils.findRequiredViewAsType(source, R.id.detailed_pulse_toggle, "field 'mDetailedPulseToggle'", ToggleButton.class);
    target.mPhotoTitle = Utils.findRequiredViewAsType(source, R.id.photo_title_detail, "field 'mPhotoTitle'", TextView.class);
    target.mPhotoDescription = Utils.findRequiredViewAsType(source, R.id.photo_description_detail, "field 'mPhotoDescription'", TextView.class);
    target.mPhotoLikeCount = Utils.findRequiredViewAsType(source, R.id.photo_likes_detail, "field 'mPhotoLikeCount'", TextView.class);
    target.mPhotoCommentCount = Utils.findRequiredViewAsType(source, R.id.photo_comments_detail, "field 'mPhotoCommentCount'", TextView.class);
    target.mPhotoGalleryCount = Utils.findRequiredViewAsType(source, R.id.photo_gallery_count_detail, "field 'mPhotoGalleryCount'", TextView.class);
    target.mPhotoLocation = Utils.findRequiredViewAsType(source, R.id.photo_location_detail, "field 'mPhotoLocation'", TextView.class);
    target.mPhotoHighestPulseDate = Utils.findRequiredViewAsType(source, R.id.photo_highest_pulse_date, "field 'mPhotoHighestPulseDate'", TextView.class);
    target.mPhotoHighestPulse = Utils.findRequiredViewAsType(source, R.id.photo_highest_pulse, "field 'mPhotoHighestPulse'", TextView.class);
    target.mPhotoAvgPulse = Utils.findRequiredViewAsType(source, R.id.photo_average_pulse, "field 'mPhotoAvgPulse'", TextView.class);
    target.mUserBestPulse = Utils.findRequiredViewAsType(source, R.id.best_pulse_detail, "field 'mUserBestPulse'", TextView.class);
    target.mPhotoTotalViewCount = Utils.findRequiredViewAsType(source, R.id.photo_total_views_detail, "field 'mPhotoTotalViewCount'", TextView.class);
    target.mProfileViewCount = Utils.findRequiredViewAsType(source, R.id.photo_profile_count_detail, "field 'mProfileViewCount'", PhotoStatsCountView.class);
    target.mFeedViewCount = Utils.findRequiredViewAsType(source, R.id.photo_feed_count_detail, "field 'mFeedViewCount'", PhotoStatsCountView.class);
    target.mSearchViewCount = Utils.findRequiredViewAsType(source, R.id.photo_search_count_detail, "field 'mSearchViewCount'", PhotoStatsCountView.class);
    target.mDiscoverViewCount = Utils.findRequiredViewAsType(source, R.id.photo_discover_count_detail, "field 'mDiscoverViewCount'", PhotoStatsCountView.class);
    target.mOtherViewCount = Utils.findRequiredViewAsType(source, R.id.photo_other_count_detail, "field 'mOtherViewCount'", PhotoStatsCountView.class);
    target.mFreshBadge = Utils.findRequiredViewAsType(source, R.id.photo_fresh_badge_detail, "field 'mFreshBadge'", TextView.class);
    target.mPopularBadge = Utils.findRequiredViewAsType(source, R.id.photo_popular_badge_detail, "field 'mPopularBadge'", TextView.class);
    target.mUpcomingBadge = Utils.findRequiredViewAsType(source, R.id.photo_upcoming_badge_detail, "field 'mUpcomingBadge'", TextView.class);
    // This view is also placed in mCameraDetailViews below, so the fragment reaches the same view
    // through two fields.
    target.mPhotoCameraDetail = Utils.findRequiredViewAsType(source, R.id.photo_camera_detail, "field 'mPhotoCameraDetail'", TextView.class);
    target.mPhotoLensDetail = Utils.findRequiredViewAsType(source, R.id.photo_lens_detail, "field 'mPhotoLensDetail'", TextView.class);
    target.mPhotoFocalLengthDetail = Utils.findRequiredViewAsType(source, R.id.photo_focal_length_detail, "field 'mPhotoFocalLengthDetail'", TextView.class);
    target.mPhotoApertureDetail = Utils.findRequiredViewAsType(source, R.id.photo_aperture_detail, "field 'mPhotoApertureDetail'", TextView.class);
    target.mPhotoShutterDetail = Utils.findRequiredViewAsType(source, R.id.photo_shutter_speed_detail, "field 'mPhotoShutterDetail'", TextView.class);
    target.mPhotoISODetail = Utils.findRequiredViewAsType(source, R.id.photo_iso_detail, "field 'mPhotoISODetail'", TextView.class);
    target.mPhotoTags = Utils.findRequiredViewAsType(source, R.id.photo_tags_detail, "field 'mPhotoTags'", TagsBuilderView.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.error_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mPhotoDetailScrollView = Utils.findRequiredViewAsType(source, R.id.photo_details_scroll_view, "field 'mPhotoDetailScrollView'", ScrollView.class);
    // The camera settings layout is likewise bound here and again as a member of the
    // mCameraDetailViews list.
    target.mCameraSettingsLayout = Utils.findRequiredViewAsType(source, R.id.photo_camera_setting_details, "field 'mCameraSettingsLayout'", LinearLayout.class);
    // An untyped lookup is enough here, because the view is only needed to receive a click
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so the fragment can tell which view raised the event.
        target.onBackButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_report_btn, "method 'reportPhoto'");
    reportButtonView = view;
    // The report button gets its own listener, separate from the back button's, so unbind must
    // clear both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reportPhoto(clickedView);
      }
    });
    // Groups five views so the fragment can treat the camera block as one unit, for example hiding
    // all of them together. Each lookup is required and throws rather than returning null, so the
    // null filtering never drops an entry here.
    target.mCameraDetailViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.photo_camera_detail, "field 'mCameraDetailViews'"), 
        Utils.findRequiredView(source, R.id.photo_lens_detail, "field 'mCameraDetailViews'"), 
        Utils.findRequiredView(source, R.id.photo_camera_setting_details, "field 'mCameraDetailViews'"), 
        Utils.findRequiredView(source, R.id.photo_camera_detail_title, "field 'mCameraDetailViews'"), 
        Utils.findRequiredView(source, R.id.divider_under_camera_details, "field 'mCameraDetailViews'"));
  }

  /**
   * Fields are cleared before the listeners are detached, and both steps run only on the first
   * call.
   */
  @Override
  public void unbind() {
    // The target is copied to a local so this.target can be set to null before the fields are
    // cleared.
    PhotoDetailsFragmentV2 target = this.target;
    // A second call finds target already null and fails here, before it can touch the button
    // views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the fragment outlive its view without keeping the old views
    // reachable.
    target.mToolbar = null;
    target.mDetailedUserPulseLayout = null;
    target.mDetailedPhotoViewCountLayout = null;
    target.mPhotoViewCountToggle = null;
    target.mDetailedPulseToggle = null;
    target.mPhotoTitle = null;
    target.mPhotoDescription = null;
    target.mPhotoLikeCount = null;
    target.mPhotoCommentCount = null;
    target.mPhotoGalleryCount = null;
    target.mPhotoLocation = null;
    target.mPhotoHighestPulseDate = null;
    target.mPhotoHighestPulse = null;
    target.mPhotoAvgPulse = null;
    target.mUserBestPulse = null;
    target.mPhotoTotalViewCount = null;
    target.mProfileViewCount = null;
    target.mFeedViewCount = null;
    target.mSearchViewCount = null;
    target.mDiscoverViewCount = null;
    target.mOtherViewCount = null;
    target.mFreshBadge = null;
    target.mPopularBadge = null;
    target.mUpcomingBadge = null;
    target.mPhotoCameraDetail = null;
    target.mPhotoLensDetail = null;
    target.mPhotoFocalLengthDetail = null;
    target.mPhotoApertureDetail = null;
    target.mPhotoShutterDetail = null;
    target.mPhotoISODetail = null;
    target.mPhotoTags = null;
    target.mEmptyStateView = null;
    target.mPhotoDetailScrollView = null;
    target.mCameraSettingsLayout = null;
    target.mCameraDetailViews = null;

    // The anonymous listeners refer to the fragment, so removing them stops the buttons from
    // holding the fragment alive or calling it after unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
  }
}
