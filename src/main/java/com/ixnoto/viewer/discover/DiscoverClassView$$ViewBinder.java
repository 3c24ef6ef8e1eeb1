/*
 * Copies the views of an inflated class card into the matching fields of a DiscoverClassView and
 * clears them again. bind must run after the card's layout has been inflated into source. unbind
 * drops every reference so the card no longer holds its child views.
 */
package com.ixnoto.viewer.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class DiscoverClassView$$ViewBinder<T extends DiscoverClassView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups fail at bind time when the id is absent from the layout. The optional
    // lookups for the description and the instructor layout instead let those fields stay empty,
    // so a layout may leave either view out.
    view = finder.findRequiredView(source, R.id.classes_cover_photo, "field 'mCoverPhotoView'");
    target.mCoverPhotoView = finder.castView(view, R.id.classes_cover_photo, "field 'mCoverPhotoView'");
    view = finder.findOptionalView(source, R.id.description, null);
    target.mDescriptionView = finder.castView(view, R.id.description, "field 'mDescriptionView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findOptionalView(source, R.id.class_instructor_layout, null);
    target.mClassInstructorLayout = finder.castView(view, R.id.class_instructor_layout, "field 'mClassInstructorLayout'");
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.avatar_view, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.instructor_name, "field 'mInstructorNameView'");
    target.mInstructorNameView = finder.castView(view, R.id.instructor_name, "field 'mInstructorNameView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field lets the child views be released with the card.
    target.mCoverPhotoView = null;
    target.mDescriptionView = null;
    target.mTitleView = null;
    target.mClassInstructorLayout = null;
    target.mAvatarView = null;
    target.mInstructorNameView = null;
  }
}
