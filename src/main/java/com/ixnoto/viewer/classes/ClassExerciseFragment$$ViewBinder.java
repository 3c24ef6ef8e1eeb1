/*
 * Binds twelve views from the fragment's layout into its package-visible fields and wires the
 * submit button's click to the fragment. Each view is looked up by id with findRequiredView, which
 * fails when the id is absent, and then cast with castView to the field's declared type. The label
 * passed to each call names the field, and for the button also the method, so that a failure
 * points at the right member. unbind sets the same twelve fields back to null so the fragment
 * stops holding views from a layout that has been torn down.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class ClassExerciseFragment$$ViewBinder<T extends ClassExerciseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Field order carries no meaning, but each findRequiredView call must come before the castView
   * of the same id because castView reuses the local view variable.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_exercise_title, "field 'mExerciseTitle'");
    target.mExerciseTitle = finder.castView(view, R.id.class_exercise_title, "field 'mExerciseTitle'");
    view = finder.findRequiredView(source, R.id.class_exercise_description, "field 'mExerciseDescription'");
    target.mExerciseDescription = finder.castView(view, R.id.class_exercise_description, "field 'mExerciseDescription'");
    view = finder.findRequiredView(source, R.id.class_exercise_inspiration_recycler_view, "field 'mInspirationRecyclerView'");
    target.mInspirationRecyclerView = finder.castView(view, R.id.class_exercise_inspiration_recycler_view, "field 'mInspirationRecyclerView'");
    view = finder.findRequiredView(source, R.id.class_exercise_submissions_recycler_view, "field 'mSubmittedPhotosRecyclerView'");
    target.mSubmittedPhotosRecyclerView = finder.castView(view, R.id.class_exercise_submissions_recycler_view, "field 'mSubmittedPhotosRecyclerView'");
    view = finder.findRequiredView(source, R.id.class_exercise_header_layout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.class_exercise_header_layout, "field 'mLinearLayout'");
    // This label names both the field and the click method because the button found here supplies
    // both. A missing button therefore reports both members.
    view = finder.findRequiredView(source, R.id.button_submit_photo, "field 'mSubmitPhotoButton' and method 'onSubmitPhotoClicked'");
    target.mSubmitPhotoButton = finder.castView(view, R.id.button_submit_photo, "field 'mSubmitPhotoButton'");
    // The listener goes on the view found by id and not on the cast field, so it is attached even
    // though the cast only serves the field. DebouncingOnClickListener drops rapid repeated taps,
    // so one burst of taps starts a single submit flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPhotoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_state_view, "field 'mEmptyStateView'");
    target.mEmptyStateView = finder.castView(view, R.id.empty_state_view, "field 'mEmptyStateView'");
    view = finder.findRequiredView(source, R.id.exercise_scroll_view, "field 'mExerciseScrollView'");
    target.mExerciseScrollView = finder.castView(view, R.id.exercise_scroll_view, "field 'mExerciseScrollView'");
    view = finder.findRequiredView(source, R.id.exercise_progress_bar, "field 'mProgressBarView'");
    target.mProgressBarView = finder.castView(view, R.id.exercise_progress_bar, "field 'mProgressBarView'");
    view = finder.findRequiredView(source, R.id.class_exercise_frame_layout, "field 'mExerciseFrameLayout'");
    target.mExerciseFrameLayout = finder.castView(view, R.id.class_exercise_frame_layout, "field 'mExerciseFrameLayout'");
    view = finder.findRequiredView(source, R.id.inspiration_gallery_empty_text, "field 'mInspirationGalleryEmptyText'");
    target.mInspirationGalleryEmptyText = finder.castView(view, R.id.inspiration_gallery_empty_text, "field 'mInspirationGalleryEmptyText'");
    view = finder.findRequiredView(source, R.id.submission_gallery_empty_text, "field 'mSubmissionsGalleryEmptyText'");
    target.mSubmissionsGalleryEmptyText = finder.castView(view, R.id.submission_gallery_empty_text, "field 'mSubmissionsGalleryEmptyText'");
  }

  /**
   * Nulls exactly the twelve fields assigned in bind. Any field added to bind needs a matching
   * line here, or the fragment keeps a reference to a destroyed view.
   */
  @Override
  public void unbind(T target) {
    target.mExerciseTitle = null;
    target.mExerciseDescription = null;
    target.mInspirationRecyclerView = null;
    target.mSubmittedPhotosRecyclerView = null;
    target.mLinearLayout = null;
    target.mSubmitPhotoButton = null;
    target.mEmptyStateView = null;
    target.mExerciseScrollView = null;
    target.mProgressBarView = null;
    target.mExerciseFrameLayout = null;
    target.mInspirationGalleryEmptyText = null;
    target.mSubmissionsGalleryEmptyText = null;
  }
}
