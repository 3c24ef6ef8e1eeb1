/*
 * Finds the view with id recycler_view_recommmended in source and stores it in the target's
 * mRecyclerView. If that view is missing, findRequiredView fails. unbind sets the field back to
 * null.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.android.utils.recyclerview.SnappingRecyclerView;
import com.ixnoto.viewer.R;

/**
 * @see com.ixnoto.viewer.shared.users.RecommendedView
 */
public class RecommendedView$$ViewBinder<T extends com.ixnoto.viewer.shared.users.RecommendedView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_recommmended, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_recommmended, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
