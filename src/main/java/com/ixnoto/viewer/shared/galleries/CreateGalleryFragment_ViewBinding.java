/*
 * Connects CreateGalleryFragment's three form fields to views in a layout: ButterKnife.bind finds
 * this class by the fragment's class name and runs the constructor, which assigns each field from
 * the source view, and unbind clears them again.
 */
package com.ixnoto.viewer.shared.galleries;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class CreateGalleryFragment_ViewBinding implements Unbinder {
  public CreateGalleryFragment target;

  public CreateGalleryFragment_ViewBinding(CreateGalleryFragment target, View source) {
    this.target = target;

    // The quoted field name appears in ButterKnife's error if no view has this id or the view has
    // another type.
    target.mGalleryNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_gallery_name, "field 'mGalleryNameEditText'", EditText.class);
    target.mGalleryDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.edittext_gallery_description, "field 'mGalleryDescriptionEditText'", EditText.class);
    target.mPrivateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_private_gallery, "field 'mPrivateSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    CreateGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the null check and throws.
    this.target = null;

    target.mGalleryNameEditText = null;
    target.mGalleryDescriptionEditText = null;
    target.mPrivateSwitch = null;
  }
}
