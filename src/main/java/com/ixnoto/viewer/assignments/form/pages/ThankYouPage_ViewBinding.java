/*
 * Sends taps on the return button under the given root to the page's return handler and keeps the
 * button so unbind can detach it. No page fields are written.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds ThankYouPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class ThankYouPage_ViewBinding implements Unbinder {
  private ThankYouPage target;

  private View viewReturnButton;

  public ThankYouPage_ViewBinding(final ThankYouPage target, View source) {
    this.target = target;
    viewReturnButton = Utils.findRequiredView(source, R.id.return_button, "method 'onReturnButtonClicked'");
    // The debouncing listener lets a fast double tap reach the handler only once.
    viewReturnButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThankYouPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener removes its captured page reference from the button.
    viewReturnButton.setOnClickListener(null);
    viewReturnButton = null;
  }
}
