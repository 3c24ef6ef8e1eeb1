/*
 * Connects the three proficiency choices on the proficiency page to the fragment's click methods
 * and disconnects them on unbind. Each button found by id gets a debounced listener that calls the
 * matching handler on the target captured by the constructor. The button views are held here only
 * so unbind can remove those listeners. The fragment gets no field bindings, so unbind touches
 * only listeners and this object's own references.
 */
package com.ixnoto.viewer.assignments.form;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds LanguageProficiencyFragment's buttons (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class LanguageProficiencyFragment_ViewBinding implements Unbinder {
  private LanguageProficiencyFragment target;

  /**
   * Held until unbind, then null.
   */
  private View view_lang_proficiency_basic;

  private View view_lang_proficiency_conversational;

  private View view_lang_proficiency_fluent;

  public LanguageProficiencyFragment_ViewBinding(final LanguageProficiencyFragment target, View source) {
    this.target = target;
    // A missing id fails here in the constructor, with an exception naming the handler, not later
    // when the user taps.
    view_lang_proficiency_basic = Utils.findRequiredView(source, R.id.lang_proficiency_basic, "method 'onBasicProficiencyClick'");
    view_lang_proficiency_basic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBasicProficiencyClick();
      }
    });
    view_lang_proficiency_conversational = Utils.findRequiredView(source, R.id.lang_proficiency_conversational, "method 'onConversationalProficiencyClick'");
    view_lang_proficiency_conversational.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConversationalProficiencyClick();
      }
    });
    view_lang_proficiency_fluent = Utils.findRequiredView(source, R.id.lang_proficiency_fluent, "method 'onFluentProficiencyClick'");
    view_lang_proficiency_fluent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFluentProficiencyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings, unbind here clears only this object's references; none of the
    // fragment's fields are set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view_lang_proficiency_basic.setOnClickListener(null);
    view_lang_proficiency_basic = null;

    view_lang_proficiency_conversational.setOnClickListener(null);
    view_lang_proficiency_conversational = null;

    view_lang_proficiency_fluent.setOnClickListener(null);
    view_lang_proficiency_fluent = null;
  }
}
