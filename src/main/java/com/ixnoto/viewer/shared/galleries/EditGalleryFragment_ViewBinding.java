/*
 * Connects EditGalleryFragment's name, description and privacy fields to views in a source layout:
 * ButterKnife.bind finds this class by the fragment's class name and runs the constructor, and
 * unbind nulls the fields afterwards.
 */
package com.ixnoto.viewer.shared.galleries;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class EditGalleryFragment_ViewBinding implements Unbinder {
  public EditGalleryFragment target;

  public EditGalleryFragment_ViewBinding(EditGalleryFragment target, View source) {
    this.target = target;

    // Fails with ButterKnife's error naming the field if the id is absent or the view has another
    // type.
    target.mGalleryNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_gallery_name, "field 'mGalleryNameEditText'", EditText.class);
    target.mGalleryDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.edittext_gallery_description, "field 'mGalleryDescriptionEditText'", EditText.class);
    target.mPrivateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_private_gallery, "field 'mPrivateSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    EditGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.mGalleryNameEditText = null;
    target.mGalleryDescriptionEditText = null;
    target.mPrivateSwitch = null;
  }
}
