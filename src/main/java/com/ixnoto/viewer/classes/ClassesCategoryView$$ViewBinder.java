/*
 * Binds the title TextView and the RecyclerView of a ClassesCategoryView from the views found in
 * source by their required ids, casting each to its field's type, and nulls both fields on unbind;
 * a missing id fails binding with an error naming the field.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ClassesCategoryView$$ViewBinder<T extends ClassesCategoryView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.category_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.category_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.category_recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
