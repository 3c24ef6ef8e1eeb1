/*
 * Binds QuestListFragment's recycler view, swipe refresh layout and top toolbar from the source
 * into the target fields by required id. unbind sets all three fields to null so the fragment
 * drops the views once its view is destroyed.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestListFragment$$ViewBinder<T extends QuestListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails at bind time, and the message names the quoted field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'mTopToolbar'");
    target.mTopToolbar = finder.castView(view, R.id.top_toolbar, "field 'mTopToolbar'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTopToolbar = null;
  }
}
