/*
 * Assigns the page's photography and videography checkboxes from views under the given root;
 * unbind nulls both and throws on a second call. There are no listeners, so the page reads the
 * checkboxes itself.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

/**
 * Binds ServicesPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class ServicesPage_ViewBinding implements Unbinder {
  private ServicesPage target;

  public ServicesPage_ViewBinding(final ServicesPage target, View source) {
    this.target = target;

    // Both views must be of the LabeledCheckBox type, or the cast inside the lookup throws.
    target.mPhotographyCheckbox = Utils.findRequiredViewAsType(source, R.id.photography_checkbox, "field 'mPhotographyCheckbox'", LabeledCheckBox.class);
    target.mVideographyCheckbox = Utils.findRequiredViewAsType(source, R.id.videography_checkbox, "field 'mVideographyCheckbox'", LabeledCheckBox.class);
  }

  @Override
  public void unbind() {
    ServicesPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotographyCheckbox = null;
    target.mVideographyCheckbox = null;
  }
}
