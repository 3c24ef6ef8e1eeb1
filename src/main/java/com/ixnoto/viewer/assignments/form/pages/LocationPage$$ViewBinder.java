/*
 * Binds a LocationPage's views: bind stores the location text field on the target and sends
 * cancel-button clicks to the page's cancel handler through a debounced listener, and unbind
 * clears the field again.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class LocationPage$$ViewBinder<T extends LocationPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_location, "field 'mLocationEditText'");
    target.mLocationEditText = finder.castView(view, R.id.edittext_location, "field 'mLocationEditText'");
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the button view, which the target
    // does not hold.
    target.mLocationEditText = null;
  }
}
