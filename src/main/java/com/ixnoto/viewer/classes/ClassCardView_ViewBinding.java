/*
 * Fills a class card's views from the given root, using both required and optional lookups.
 * Required views throw when absent, while optional ones are left null, so the card's code must
 * null-check the description, the instructor layout and the three progress views before using
 * them. Unbind nulls every field and refuses to run twice; no listeners are attached.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds a class card's views; the description, instructor row and progress views are optional (the demo layout may lack them), as its ClassCardView$$ViewBinder did for ButterKnife 7.
 */
public class ClassCardView_ViewBinding implements Unbinder {
  private ClassCardView target;

  public ClassCardView_ViewBinding(final ClassCardView target, View source) {
    this.target = target;

    target.mCoverPhotoView = Utils.findRequiredViewAsType(source, R.id.classes_cover_photo, "field 'mCoverPhotoView'", ImageView.class);
    // findOptionalViewAsType still throws when the view exists but has another type; only a
    // missing view gives null.
    target.mDescriptionView = Utils.findOptionalViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mClassInstructorLayout = Utils.findOptionalViewAsType(source, R.id.class_instructor_layout, "field 'mClassInstructorLayout'", LinearLayout.class);
    // The sponsor views, the avatar and the instructor name are required even though the
    // instructor layout is optional. A layout that drops the instructor row must therefore still
    // contain avatar_view and instructor_name.
    target.mSponsorLayout = Utils.findRequiredViewAsType(source, R.id.sponsor_layout, "field 'mSponsorLayout'", LinearLayout.class);
    target.mSponsorLogo = Utils.findRequiredViewAsType(source, R.id.sponsor_logo, "field 'mSponsorLogo'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    target.mInstructorNameView = Utils.findRequiredViewAsType(source, R.id.instructor_name, "field 'mInstructorNameView'", TextView.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.class_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressPercentageText = Utils.findOptionalViewAsType(source, R.id.class_progress_text, "field 'mProgressPercentageText'", TextView.class);
    target.mClassCompletedText = Utils.findOptionalViewAsType(source, R.id.class_completed_text, "field 'mClassCompletedText'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This clearing also covers the optional fields, which may already be null; setting them to
    // null again changes nothing.
    target.mCoverPhotoView = null;
    target.mDescriptionView = null;
    target.mTitleView = null;
    target.mClassInstructorLayout = null;
    target.mSponsorLayout = null;
    target.mSponsorLogo = null;
    target.mAvatarView = null;
    target.mInstructorNameView = null;
    target.mProgressBar = null;
    target.mProgressPercentageText = null;
    target.mClassCompletedText = null;
  }
}
