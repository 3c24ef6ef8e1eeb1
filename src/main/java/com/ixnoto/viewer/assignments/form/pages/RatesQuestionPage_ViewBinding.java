/*
 * Wires the yes and no buttons under the given root to the page's matching handlers and keeps both
 * views so unbind can detach their listeners. No page fields are written, so the page learns the
 * answer only through these two callbacks.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds RatesQuestionPage's buttons (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class RatesQuestionPage_ViewBinding implements Unbinder {
  private RatesQuestionPage target;

  private View view_button_no;

  private View view_button_yes;

  public RatesQuestionPage_ViewBinding(final RatesQuestionPage target, View source) {
    this.target = target;
    view_button_no = Utils.findRequiredView(source, R.id.button_no, "method 'onButtonNoClicked'");
    view_button_no.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonNoClicked();
      }
    });
    view_button_yes = Utils.findRequiredView(source, R.id.button_yes, "method 'onButtonYesClicked'");
    view_button_yes.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonYesClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the page, so detaching them stops the buttons from keeping the page
    // reachable.
    view_button_no.setOnClickListener(null);
    view_button_no = null;

    view_button_yes.setOnClickListener(null);
    view_button_yes = null;
  }
}
