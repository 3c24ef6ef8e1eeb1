/*
 * Gives the recommended users' view its snapping list: the constructor finds the required id under
 * source and casts it to SnappingRecyclerView, and unbind nulls the field, throwing if the
 * bindings were already cleared.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.android.utils.recyclerview.SnappingRecyclerView;
import com.ixnoto.viewer.R;

/**
 * Binds the recommended users' list, as ButterKnife 10 looks the binding up beside the view (the
 * id and type of its ButterKnife 7 binder).
 */
public class RecommendedView_ViewBinding implements Unbinder {
  private RecommendedView target;

  public RecommendedView_ViewBinding(RecommendedView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommmended, "field 'mRecyclerView'", SnappingRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
