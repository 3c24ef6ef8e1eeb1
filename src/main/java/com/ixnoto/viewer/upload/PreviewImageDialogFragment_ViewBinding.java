/*
 * Looks up the preview view by id in the given root, stores it in the fragment's field, and clears
 * that field on unbind; each instance can be unbound once.
 */
package com.ixnoto.viewer.upload;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class PreviewImageDialogFragment_ViewBinding implements Unbinder {
  private PreviewImageDialogFragment target;

  public PreviewImageDialogFragment_ViewBinding(PreviewImageDialogFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view has another type, naming the field in
    // the message.
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.imageview_preview, "field 'mPreviewImage'", com.ixnoto.components.views.photo.PxImageViewTouch.class);
  }

  @Override
  public void unbind() {
    PreviewImageDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewImage = null;
  }
}
