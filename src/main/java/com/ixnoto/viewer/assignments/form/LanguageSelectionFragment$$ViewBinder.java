/*
 * Binds the fragment's RecyclerView field to the recycler_view view found in the given source, and
 * clears that field on unbind.
 */
package com.ixnoto.viewer.assignments.form;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class LanguageSelectionFragment$$ViewBinder<T extends LanguageSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the field name in its message if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
