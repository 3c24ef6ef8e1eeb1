/*
 * Stores the availability page's four time-slot checkboxes and its scroll view into the page's
 * fields on bind, and nulls all five on unbind. Every lookup is required, so a layout missing one
 * of these ids, or holding a different view class there, makes the constructor throw with an
 * exception naming the field; a second unbind throws IllegalStateException.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

/**
 * Binds AvailabilityPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class AvailabilityPage_ViewBinding implements Unbinder {
  /**
   * Refers to the page only between binding and unbind; it is cleared first in unbind so that a
   * repeat call is caught.
   */
  private AvailabilityPage target;

  public AvailabilityPage_ViewBinding(final AvailabilityPage target, View source) {
    this.target = target;

    target.mWeekDaysCheckbox = Utils.findRequiredViewAsType(source, R.id.weekdays_checkbox, "field 'mWeekDaysCheckbox'", LabeledCheckBox.class);
    target.mWeekEveningsCheckbox = Utils.findRequiredViewAsType(source, R.id.weekevenings_checkbox, "field 'mWeekEveningsCheckbox'", LabeledCheckBox.class);
    target.mWeekendDaysCheckbox = Utils.findRequiredViewAsType(source, R.id.weekenddays_checkbox, "field 'mWeekendDaysCheckbox'", LabeledCheckBox.class);
    target.mWeekendEveningsCheckbox = Utils.findRequiredViewAsType(source, R.id.weekendevenings_checkbox, "field 'mWeekendEveningsCheckbox'", LabeledCheckBox.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AvailabilityPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekDaysCheckbox = null;
    target.mWeekEveningsCheckbox = null;
    target.mWeekendDaysCheckbox = null;
    target.mWeekendEveningsCheckbox = null;
    target.mScrollView = null;
  }
}
