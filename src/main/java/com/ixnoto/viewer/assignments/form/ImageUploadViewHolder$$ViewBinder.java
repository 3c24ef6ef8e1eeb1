/*
 * Fills the view fields of an ImageUploadViewHolder from its item view and clears them again. bind
 * looks up five required ids and casts each view to its field's type, except the add view, which
 * is stored as a plain View. unbind sets the same five fields to null.
 */
package com.ixnoto.viewer.assignments.form;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.ixnoto.ui.DoughnutProgressBar;
import com.ixnoto.viewer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ImageUploadViewHolder$$ViewBinder<T extends ImageUploadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.remove_photo_button, "field 'mRemovePhotoButton'");
    target.mRemovePhotoButton = finder.castView(view, R.id.remove_photo_button, "field 'mRemovePhotoButton'");
    view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.photo_view, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.add_view, "field 'mAddView'");
    // No cast is needed here, because mAddView is declared as a plain View.
    target.mAddView = view;
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.upload_progress, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.retry_upload_button, "field 'mRetryButton'");
    target.mRetryButton = finder.castView(view, R.id.retry_upload_button, "field 'mRetryButton'");
  }

  @Override public void unbind(T target) {
    target.mRemovePhotoButton = null;
    target.mPhotoView = null;
    target.mAddView = null;
    target.mProgressView = null;
    target.mRetryButton = null;
  }
}
