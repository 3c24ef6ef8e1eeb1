/*
 * Binds a category row's title TextView and its RecyclerView of cards from the views under source,
 * and unbind drops both references. Each binding unbinds once; a second call throws
 * IllegalStateException.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds a category row's title and its list of cards, as its ClassesCategoryView$$ViewBinder did for ButterKnife 7.
 */
public class ClassesCategoryView_ViewBinding implements Unbinder {
  private ClassesCategoryView target;

  public ClassesCategoryView_ViewBinding(final ClassesCategoryView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mTitle'", TextView.class);
    // Both lookups are required, so a row layout missing either id fails at bind time rather than
    // on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassesCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
