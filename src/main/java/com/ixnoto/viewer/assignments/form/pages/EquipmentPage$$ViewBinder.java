/*
 * Wires the views of an EquipmentPage layout into the page's fields and clears them again. bind
 * looks up each view by its resource id in the source, casts it to the field's type and stores it
 * on the target. unbind sets the same seven fields back to null, so bind must run before the page
 * reads them, and unbind after its views are gone.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class EquipmentPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.EquipmentPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source rather than returning null,
    // and the quoted field name goes into that message. castView throws likewise if the view is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.tripod_checkbox, "field 'mTripodCheckbox'");
    target.mTripodCheckbox = finder.castView(view, R.id.tripod_checkbox, "field 'mTripodCheckbox'");
    view = finder.findRequiredView(source, R.id.flash_checkbox, "field 'mFlashCheckbox'");
    target.mFlashCheckbox = finder.castView(view, R.id.flash_checkbox, "field 'mFlashCheckbox'");
    view = finder.findRequiredView(source, R.id.wide_angle_checkbox, "field 'mWideAngleCheckbox'");
    target.mWideAngleCheckbox = finder.castView(view, R.id.wide_angle_checkbox, "field 'mWideAngleCheckbox'");
    view = finder.findRequiredView(source, R.id.device360_checkbox, "field 'mDevice360Checkbox'");
    target.mDevice360Checkbox = finder.castView(view, R.id.device360_checkbox, "field 'mDevice360Checkbox'");
    view = finder.findRequiredView(source, R.id.device4k_checkbox, "field 'mDevice4kCheckbox'");
    target.mDevice4kCheckbox = finder.castView(view, R.id.device4k_checkbox, "field 'mDevice4kCheckbox'");
    view = finder.findRequiredView(source, R.id.post_processing_checkbox, "field 'mPostProcessingCheckbox'");
    target.mPostProcessingCheckbox = finder.castView(view, R.id.post_processing_checkbox, "field 'mPostProcessingCheckbox'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  /**
   * Dropping the references stops the target from holding views once its layout is torn down.
   * After this the page reads every one of these fields as null.
   */
  @Override
  public void unbind(T target) {
    target.mTripodCheckbox = null;
    target.mFlashCheckbox = null;
    target.mWideAngleCheckbox = null;
    target.mDevice360Checkbox = null;
    target.mDevice4kCheckbox = null;
    target.mPostProcessingCheckbox = null;
    target.mScrollView = null;
  }
}
