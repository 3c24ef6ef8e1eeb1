/*
 * Stores the languages page's RecyclerView into mRecyclerView on bind and nulls it on unbind; a
 * missing id or wrong class throws in the constructor, and a second unbind throws too.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds LanguagesPage's list (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up beside
 * the class.
 */
public class LanguagesPage_ViewBinding implements Unbinder {
  private LanguagesPage target;

  public LanguagesPage_ViewBinding(LanguagesPage target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared, so the page's field can still be nulled.
    LanguagesPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
