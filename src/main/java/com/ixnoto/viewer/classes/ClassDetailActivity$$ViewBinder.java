/*
 * Wires the class detail screen's views into the activity's fields. bind looks up each view by
 * resource id in the source, casts it to the field's declared type and stores it, then attaches a
 * click handler to the upgrade button that calls back into the activity. unbind clears the same
 * sixteen fields so the activity no longer holds the view tree. bind must run after the layout is
 * inflated, since every lookup is required.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

/**
 * Auto-generated class.
 */
public class ClassDetailActivity$$ViewBinder<T extends com.ixnoto.viewer.classes.ClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    // castView converts the found View to the type of the field it is assigned to, so a layout
    // whose view at this id is of another class fails here instead of later.
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.error_state_view, "field 'mErrorStateView'");
    target.mErrorStateView = finder.castView(view, R.id.error_state_view, "field 'mErrorStateView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.top_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.class_cover_photo, "field 'mCoverPhoto'");
    target.mCoverPhoto = finder.castView(view, R.id.class_cover_photo, "field 'mCoverPhoto'");
    view = finder.findRequiredView(source, R.id.class_play_button, "field 'mClassPlayButton'");
    target.mClassPlayButton = finder.castView(view, R.id.class_play_button, "field 'mClassPlayButton'");
    view = finder.findRequiredView(source, R.id.class_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.class_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.class_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.class_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.summary_layout, "field 'mSummaryLayout'");
    target.mSummaryLayout = finder.castView(view, R.id.summary_layout, "field 'mSummaryLayout'");
    view = finder.findRequiredView(source, R.id.instructor_layout, "field 'mInstructorLayout'");
    target.mInstructorLayout = finder.castView(view, R.id.instructor_layout, "field 'mInstructorLayout'");
    view = finder.findRequiredView(source, R.id.instructor_avatar, "field 'mInstructorAvatar'");
    target.mInstructorAvatar = finder.castView(view, R.id.instructor_avatar, "field 'mInstructorAvatar'");
    view = finder.findRequiredView(source, R.id.instructor_description, "field 'mInstructorDescritpion'");
    target.mInstructorDescritpion = finder.castView(view, R.id.instructor_description, "field 'mInstructorDescritpion'");
    view = finder.findRequiredView(source, R.id.class_video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.class_video_player, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.blue_overlay, "field 'mBlueOverlay'");
    // The overlay field is a plain View, so the lookup result is stored directly with no cast.
    target.mBlueOverlay = view;
    view = finder.findRequiredView(source, R.id.upgrade_layout, "field 'mUpgradeLayout'");
    target.mUpgradeLayout = finder.castView(view, R.id.upgrade_layout, "field 'mUpgradeLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    // The upgrade button has no field; it is looked up only to receive the click handler, and the
    // description names the method it triggers.
    view = finder.findRequiredView(source, R.id.upgrade_button, "method 'onUpgradeButtonClick'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so rapid taps reach
    // onUpgradeButtonClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUpgradeButtonClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code that touches these fields sees null, so nothing may use them until
    // bind runs again.
    target.mMainLayout = null;
    target.mErrorStateView = null;
    target.mScrollView = null;
    target.mToolbar = null;
    target.mCoverPhoto = null;
    target.mClassPlayButton = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mSummaryLayout = null;
    target.mInstructorLayout = null;
    target.mInstructorAvatar = null;
    target.mInstructorDescritpion = null;
    target.mVideoPlayer = null;
    target.mBlueOverlay = null;
    target.mUpgradeLayout = null;
    target.mProgressBar = null;
  }
}
