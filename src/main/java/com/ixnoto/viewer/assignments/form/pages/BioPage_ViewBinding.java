/*
 * Puts the bio text field into BioPage.mBioEdittext on bind and sets it back to null on unbind,
 * which throws if called again.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds BioPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class BioPage_ViewBinding implements Unbinder {
  private BioPage target;

  public BioPage_ViewBinding(final BioPage target, View source) {
    this.target = target;

    // Throws in the constructor if R.id.bio is absent or is not a MaterialEditText.
    target.mBioEdittext = Utils.findRequiredViewAsType(source, R.id.bio, "field 'mBioEdittext'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    BioPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBioEdittext = null;
  }
}
