/*
 * Looks up the four views that DiscoverPhotosFragmentV2 uses by id, assigns them to its fields,
 * and sets those fields back to null on unbind.
 */
package com.ixnoto.viewer.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.components.views.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

public class DiscoverPhotosFragmentV2_ViewBinding implements Unbinder {
  public DiscoverPhotosFragmentV2 target;

  @UiThread
  public DiscoverPhotosFragmentV2_ViewBinding(DiscoverPhotosFragmentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or of another type, and the
    // quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.discover_photos_snackbar_layout, "field 'mSnackbarLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverPhotosFragmentV2 target = this.target;
    // target is cleared by the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment calls this last in onDestroyView, after its requests and listeners are stopped.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyStateView = null;
    target.mSnackbarLayout = null;
  }
}
