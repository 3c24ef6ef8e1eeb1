/*
 * Looks up the location field and the cancel button under the given root view, stores the field on
 * the page and sends cancel taps to the page's cancel handler; unbind undoes both. The page's
 * layout must already exist, because a missing or mistyped view throws instead of leaving the
 * field null.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds LocationPage's views and clicks (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10
 * looks up beside the class.
 */
public class LocationPage_ViewBinding implements Unbinder {
  private LocationPage target;

  private View viewCancelButton;

  public LocationPage_ViewBinding(final LocationPage target, View source) {
    this.target = target;
    View view;
    target.mLocationEditText = Utils.findRequiredViewAsType(source, R.id.edittext_location, "field 'mLocationEditText'", MaterialAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    viewCancelButton = view;
    // The debouncing listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap cancels only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationEditText = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
