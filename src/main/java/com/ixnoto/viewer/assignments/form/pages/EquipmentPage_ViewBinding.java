/*
 * Binds the equipment page's six gear checkboxes and its scroll view into the page's fields, and
 * clears them on unbind. Each checkbox lookup requires a LabeledCheckBox, not a plain CheckBox, so
 * a different class or a missing id makes the constructor throw. unbind may run once; after it the
 * page's seven fields are all null, and a repeat throws IllegalStateException.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

/**
 * Binds EquipmentPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class EquipmentPage_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; that null is the only record that
   * unbinding has happened.
   */
  private EquipmentPage target;

  public EquipmentPage_ViewBinding(final EquipmentPage target, View source) {
    this.target = target;

    target.mTripodCheckbox = Utils.findRequiredViewAsType(source, R.id.tripod_checkbox, "field 'mTripodCheckbox'", LabeledCheckBox.class);
    target.mFlashCheckbox = Utils.findRequiredViewAsType(source, R.id.flash_checkbox, "field 'mFlashCheckbox'", LabeledCheckBox.class);
    target.mWideAngleCheckbox = Utils.findRequiredViewAsType(source, R.id.wide_angle_checkbox, "field 'mWideAngleCheckbox'", LabeledCheckBox.class);
    target.mDevice360Checkbox = Utils.findRequiredViewAsType(source, R.id.device360_checkbox, "field 'mDevice360Checkbox'", LabeledCheckBox.class);
    target.mDevice4kCheckbox = Utils.findRequiredViewAsType(source, R.id.device4k_checkbox, "field 'mDevice4kCheckbox'", LabeledCheckBox.class);
    target.mPostProcessingCheckbox = Utils.findRequiredViewAsType(source, R.id.post_processing_checkbox, "field 'mPostProcessingCheckbox'", LabeledCheckBox.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    EquipmentPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTripodCheckbox = null;
    target.mFlashCheckbox = null;
    target.mWideAngleCheckbox = null;
    target.mDevice360Checkbox = null;
    target.mDevice4kCheckbox = null;
    target.mPostProcessingCheckbox = null;
    target.mScrollView = null;
  }
}
