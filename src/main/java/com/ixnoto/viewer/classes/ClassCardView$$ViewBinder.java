/*
 * Looks up each child view of a ClassCardView by resource id, casts it and stores it in the
 * matching card field, then clears those fields again in unbind. The six required lookups (cover
 * photo, title, sponsor layout, sponsor logo, avatar, instructor name) must exist in whichever
 * layout the card inflated. The five optional ones may come back null, because the card inflates
 * one of two layouts. bind has to run after inflation, since it only searches views that already
 * exist under the source.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ClassCardView$$ViewBinder<T extends ClassCardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Required lookups fail with the quoted field description when the id is absent from the source.
   * Optional lookups pass null instead, and the cast then stores null in the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classes_cover_photo, "field 'mCoverPhotoView'");
    target.mCoverPhotoView = finder.castView(view, R.id.classes_cover_photo, "field 'mCoverPhotoView'");
    // Description is optional, so a layout without it leaves mDescriptionView null rather than
    // failing the bind.
    view = finder.findOptionalView(source, R.id.description, null);
    target.mDescriptionView = finder.castView(view, R.id.description, "field 'mDescriptionView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findOptionalView(source, R.id.class_instructor_layout, null);
    target.mClassInstructorLayout = finder.castView(view, R.id.class_instructor_layout, "field 'mClassInstructorLayout'");
    view = finder.findRequiredView(source, R.id.sponsor_layout, "field 'mSponsorLayout'");
    target.mSponsorLayout = finder.castView(view, R.id.sponsor_layout, "field 'mSponsorLayout'");
    view = finder.findRequiredView(source, R.id.sponsor_logo, "field 'mSponsorLogo'");
    target.mSponsorLogo = finder.castView(view, R.id.sponsor_logo, "field 'mSponsorLogo'");
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.avatar_view, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.instructor_name, "field 'mInstructorNameView'");
    target.mInstructorNameView = finder.castView(view, R.id.instructor_name, "field 'mInstructorNameView'");
    view = finder.findOptionalView(source, R.id.class_progress_bar, null);
    target.mProgressBar = finder.castView(view, R.id.class_progress_bar, "field 'mProgressBar'");
    view = finder.findOptionalView(source, R.id.class_progress_text, null);
    target.mProgressPercentageText = finder.castView(view, R.id.class_progress_text, "field 'mProgressPercentageText'");
    view = finder.findOptionalView(source, R.id.class_completed_text, null);
    target.mClassCompletedText = finder.castView(view, R.id.class_completed_text, "field 'mClassCompletedText'");
  }

  /**
   * Drops every view reference bound above so the card no longer holds them; after this the fields
   * are null and bind must run again before use.
   */
  @Override public void unbind(T target) {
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
