/*
 * Binds the RecyclerView with id recycler_view into LanguagesPage.mRecyclerView, throwing if the
 * source lacks that id or the view is another type, and clears the field on unbind.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class LanguagesPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.LanguagesPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
