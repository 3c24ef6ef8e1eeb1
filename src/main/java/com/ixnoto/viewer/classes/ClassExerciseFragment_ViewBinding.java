/*
 * Binds the exercise screen's title, description, inspiration and submission lists, empty state,
 * scroll, progress and frame views onto the fragment. It also wires the submit photo button, which
 * is stored as a field too, to the fragment's submit handler. All twelve lookups are required and
 * run in order, so the layout must supply every id, or construction throws after partly filling
 * the fragment. Unbind nulls the fields, detaches the listener and throws on a repeat call.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixnoto.components.views.loading.ProgressBarView;
import com.ixnoto.ui.BottomBarButton;
import com.ixnoto.ui.emptystate.EmptyStateView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the class exercise screen's views and its submit button's click, as its ClassExerciseFragment$$ViewBinder did
 * for ButterKnife 7.
 */
public class ClassExerciseFragment_ViewBinding implements Unbinder {
  private ClassExerciseFragment target;

  private View viewButtonSubmitPhoto;

  public ClassExerciseFragment_ViewBinding(final ClassExerciseFragment target, View source) {
    this.target = target;

    View view;
    target.mExerciseTitle = Utils.findRequiredViewAsType(source, R.id.class_exercise_title, "field 'mExerciseTitle'", TextView.class);
    target.mExerciseDescription = Utils.findRequiredViewAsType(source, R.id.class_exercise_description, "field 'mExerciseDescription'", TextView.class);
    // Only the RecyclerView instances are bound here; setting their adapters or layout managers is
    // left to the fragment after binding.
    target.mInspirationRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_exercise_inspiration_recycler_view, "field 'mInspirationRecyclerView'", RecyclerView.class);
    target.mSubmittedPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_exercise_submissions_recycler_view, "field 'mSubmittedPhotosRecyclerView'", RecyclerView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.class_exercise_header_layout, "field 'mLinearLayout'", LinearLayout.class);
    // One lookup feeds both the BottomBarButton field and the listener. The error text names both,
    // so a missing button is reported with its field and its method.
    view = Utils.findRequiredView(source, R.id.button_submit_photo, "field 'mSubmitPhotoButton' and method 'onSubmitPhotoClicked'");
    target.mSubmitPhotoButton = Utils.castView(view, R.id.button_submit_photo, "field 'mSubmitPhotoButton'", BottomBarButton.class);
    viewButtonSubmitPhoto = view;
    // Because of debouncing, a quick double tap calls onSubmitPhotoClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPhotoClicked();
      }
    });
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mExerciseScrollView = Utils.findRequiredViewAsType(source, R.id.exercise_scroll_view, "field 'mExerciseScrollView'", ScrollView.class);
    target.mProgressBarView = Utils.findRequiredViewAsType(source, R.id.exercise_progress_bar, "field 'mProgressBarView'", ProgressBarView.class);
    target.mExerciseFrameLayout = Utils.findRequiredViewAsType(source, R.id.class_exercise_frame_layout, "field 'mExerciseFrameLayout'", FrameLayout.class);
    // The two empty-gallery texts are bound apart from mEmptyStateView. Each one is required, so a
    // layout without either of them fails to bind.
    target.mInspirationGalleryEmptyText = Utils.findRequiredViewAsType(source, R.id.inspiration_gallery_empty_text, "field 'mInspirationGalleryEmptyText'", TextView.class);
    target.mSubmissionsGalleryEmptyText = Utils.findRequiredViewAsType(source, R.id.submission_gallery_empty_text, "field 'mSubmissionsGalleryEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment in reach for clearing after this.target is nulled, and the
    // null check makes a second unbind throw.
    ClassExerciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The listener captures the fragment, so removing it stops the submit button from holding the
    // fragment after unbind.
    viewButtonSubmitPhoto.setOnClickListener(null);
    viewButtonSubmitPhoto = null;
  }
}
