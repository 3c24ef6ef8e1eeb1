/*
 * Wires a LabeledCheckBox to its inflated children. bind stores the label and checkbox views and
 * routes taps on the surrounding layout to onViewClicked through a debouncing listener. unbind
 * clears only the two fields and leaves the click listener on the layout.
 */
package com.ixnoto.viewer.assignments.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class LabeledCheckBox$$ViewBinder<T extends LabeledCheckBox> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.form_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.form_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.form_checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.form_checkbox, "field 'mCheckbox'");
    // The layout is looked up only to attach the click and is not stored on the target.
    view = finder.findRequiredView(source, R.id.checkbox_view_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLabel = null;
    target.mCheckbox = null;
  }
}
