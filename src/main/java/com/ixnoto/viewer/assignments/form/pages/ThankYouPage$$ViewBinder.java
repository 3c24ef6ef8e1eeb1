/*
 * Binds a ThankYouPage by attaching a click listener to its return button that calls
 * onReturnButtonClicked. unbind has nothing to clear because no field holds a view.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

// Generated code from Butter Knife. Do not modify!
public class ThankYouPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.ThankYouPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_button, "method 'onReturnButtonClicked'");
    // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onReturnButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
