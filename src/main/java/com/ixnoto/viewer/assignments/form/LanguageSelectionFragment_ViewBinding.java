/*
 * Finds the language list's RecyclerView in the fragment's view, stores it into mRecyclerView, and
 * nulls it on unbind, which may run only once.
 */
package com.ixnoto.viewer.assignments.form;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds LanguageSelectionFragment's list (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up beside
 * the class.
 */
public class LanguageSelectionFragment_ViewBinding implements Unbinder {
  private LanguageSelectionFragment target;

  public LanguageSelectionFragment_ViewBinding(LanguageSelectionFragment target, View source) {
    this.target = target;
    // Throws if R.id.recycler_view is missing or is not a RecyclerView, so the fragment never gets
    // a null list from here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
