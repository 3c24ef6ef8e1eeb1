/*
 * Binds the class screen's layouts, toolbar, cover photo, text, instructor and video views onto
 * the activity, and wires the upgrade button to the activity's upgrade handler. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root. Both assign fields in the order written and throw at the first missing or mistyped
 * view. Unbind clears all sixteen fields, then removes the upgrade listener, and it may run only
 * once.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the older class screen's views and its upgrade button's click, as its
 * ClassDetailActivity$$ViewBinder did for ButterKnife 7.
 */
public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  /**
   * The button is held only here, not on the activity, so that unbind can reach it to detach its
   * listener.
   */
  private View upgradeButton;

  /**
   * The activity's content must already be set when this runs, because the lookups search from the
   * decor view and every view is required.
   */
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mErrorStateView = Utils.findRequiredViewAsType(source, R.id.error_state_view, "field 'mErrorStateView'", EmptyStateView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoverPhoto = Utils.findRequiredViewAsType(source, R.id.class_cover_photo, "field 'mCoverPhoto'", AspectRatioImageView.class);
    target.mClassPlayButton = Utils.findRequiredViewAsType(source, R.id.class_play_button, "field 'mClassPlayButton'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.class_description, "field 'mDescription'", TextView.class);
    target.mSummaryLayout = Utils.findRequiredViewAsType(source, R.id.summary_layout, "field 'mSummaryLayout'", LinearLayout.class);
    target.mInstructorLayout = Utils.findRequiredViewAsType(source, R.id.instructor_layout, "field 'mInstructorLayout'", LinearLayout.class);
    target.mInstructorAvatar = Utils.findRequiredViewAsType(source, R.id.instructor_avatar, "field 'mInstructorAvatar'", CircleImageView.class);
    target.mInstructorDescritpion = Utils.findRequiredViewAsType(source, R.id.instructor_description, "field 'mInstructorDescritpion'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.class_video_player, "field 'mVideoPlayer'", BetterVideoPlayer.class);
    // The overlay is bound as a plain View with no cast, so a view of any type under that id
    // satisfies the lookup.
    target.mBlueOverlay = Utils.findRequiredView(source, R.id.blue_overlay, "field 'mBlueOverlay'");
    target.mUpgradeLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_layout, "field 'mUpgradeLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    upgradeButton = Utils.findRequiredView(source, R.id.upgrade_button, "method 'onUpgradeButtonClick'");
    // The debouncing listener ignores a repeat tap until the main thread re-enables clicks, so a
    // quick double tap runs the upgrade handler once.
    upgradeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the activity to a local lets the fields below be cleared after this.target is
    // nulled, and that null is what makes a repeat unbind throw.
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The listener captures the activity, so it is removed to stop the button from holding the
    // activity after unbind.
    upgradeButton.setOnClickListener(null);
    upgradeButton = null;
  }
}
