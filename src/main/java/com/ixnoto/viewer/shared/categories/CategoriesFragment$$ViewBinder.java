/*
 * Generated view binding for CategoriesFragment. bind looks up the required recycler_view view in
 * the source and casts it into the fragment's mRecyclerView field. unbind sets that field back to
 * null.
 */
package com.ixnoto.viewer.shared.categories;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

// Generated code from Butter Knife. Do not modify!
public class CategoriesFragment$$ViewBinder<T extends CategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
