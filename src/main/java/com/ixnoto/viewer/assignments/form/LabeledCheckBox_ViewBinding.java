/*
 * Puts the row's label and checkbox into the view's fields, makes a click anywhere on the row
 * layout call onViewClicked, and undoes both on unbind.
 */
package com.ixnoto.viewer.assignments.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the label and checkbox and routes row clicks to onViewClicked, as ButterKnife 10 looks the
 * binding up beside the view.
 */
public class LabeledCheckBox_ViewBinding implements Unbinder {
  private LabeledCheckBox target;

  /**
   * Kept here so unbind can detach the listener; the row layout is not stored on the target.
   */
  private View rowView;

  public LabeledCheckBox_ViewBinding(final LabeledCheckBox target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.form_label, "field 'mLabel'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.form_checkbox, "field 'mCheckbox'", CheckBox.class);
    rowView = Utils.findRequiredView(source, R.id.checkbox_view_layout, "method 'onViewClicked'");
    // The debouncing listener ignores a click that arrives before the main thread has run again
    // after the previous one, so a fast double tap calls onViewClicked once.
    rowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LabeledCheckBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mCheckbox = null;
    rowView.setOnClickListener(null);
    rowView = null;
  }
}
