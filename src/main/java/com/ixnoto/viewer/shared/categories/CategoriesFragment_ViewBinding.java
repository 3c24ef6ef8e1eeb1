/*
 * Connects the fragment's list field to the inflated layout and nulls it on unbind. The binding
 * keeps its own reference to the fragment until that call.
 */
package com.ixnoto.viewer.shared.categories;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the category list by id when onCreateView calls ButterKnife.bind (the id of
 * CategoriesFragment$$ViewBinder); it is required, so a layout without it fails at bind time.
 */
public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here and names the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoriesFragment target = this.target;
    // After the first unbind, target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
