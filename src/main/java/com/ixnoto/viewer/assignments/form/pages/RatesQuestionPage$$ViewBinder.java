/*
 * Wires a RatesQuestionPage's No and Yes buttons to the page's handlers through debounced click
 * listeners. The target holds no views, so unbind has nothing to clear.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class RatesQuestionPage$$ViewBinder<T extends RatesQuestionPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The debounced listener drops rapid repeat taps, so a double tap does not run the handler
    // twice.
    view = finder.findRequiredView(source, R.id.button_no, "method 'onButtonNoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonNoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_yes, "method 'onButtonYesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonYesClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
