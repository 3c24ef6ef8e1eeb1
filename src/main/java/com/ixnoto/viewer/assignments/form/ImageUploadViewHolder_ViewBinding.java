/*
 * Looks up the five views of an upload tile in the given source view, stores them into the
 * holder's fields, and clears them again on unbind. Every lookup is required, so the constructor
 * throws if an id is missing or its view has the wrong class; unbind may run only once, and a
 * second call throws IllegalStateException.
 */
package com.ixnoto.viewer.assignments.form;

import android.view.View;
import android.widget.ImageButton;
import com.ixnoto.ui.DoughnutProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds ImageUploadViewHolder's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10
 * looks up beside the class.
 */
public class ImageUploadViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is what catches a second unbind.
   */
  private ImageUploadViewHolder target;

  public ImageUploadViewHolder_ViewBinding(final ImageUploadViewHolder target, View source) {
    this.target = target;
    View view;
    target.mRemovePhotoButton = Utils.findRequiredViewAsType(source, R.id.remove_photo_button, "field 'mRemovePhotoButton'", ImageButton.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", RoundedImageView.class);
    target.mAddView = Utils.findRequiredView(source, R.id.add_view, "field 'mAddView'");
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mProgressView'", DoughnutProgressBar.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.retry_upload_button, "field 'mRetryButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ImageUploadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemovePhotoButton = null;
    target.mPhotoView = null;
    target.mAddView = null;
    target.mProgressView = null;
    target.mRetryButton = null;
  }
}
