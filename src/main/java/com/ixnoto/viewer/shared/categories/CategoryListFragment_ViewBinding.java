/*
 * Binds CategoryListFragment's recycler view by id and nulls it on unbind; target is cleared
 * first, so a second unbind throws IllegalStateException.
 */
package com.ixnoto.viewer.shared.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  public CategoryListFragment target;

  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
