/*
 * Attaches click handlers for the three proficiency choices of a LanguageProficiencyFragment. bind
 * finds each of three required views by id and sends a tap, through a debouncing listener, to the
 * matching method. No fields are bound, so unbind has nothing to clear.
 */
package com.ixnoto.viewer.assignments.form;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class LanguageProficiencyFragment$$ViewBinder<T extends LanguageProficiencyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, the lookup fails with an error naming the method.
    view = finder.findRequiredView(source, R.id.lang_proficiency_basic, "method 'onBasicProficiencyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBasicProficiencyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lang_proficiency_conversational, "method 'onConversationalProficiencyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConversationalProficiencyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lang_proficiency_fluent, "method 'onFluentProficiencyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFluentProficiencyClick();
      }
    });
  }

  /**
   * Empty because bind stores nothing on the target; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
