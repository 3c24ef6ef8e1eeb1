/*
 * Fills the four view fields of an ActivityFragment by looking up views by id inside the given
 * root view, and clears them again on unbind. The constructor sets all four fields at once. Unbind
 * may run only once, because it drops its reference to the fragment before nulling the fields.
 */
package com.ixnoto.viewer.activity;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null here marks the bindings as already cleared.
   */
  private ActivityFragment target;

  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id of the given class; the quoted field name is only
    // used for error text.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.activities_snackbar_layout, "field 'mSnackbarLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing the views makes any later unbind call hit the exception
    // above instead of clearing again.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyStateView = null;
    target.mSnackbarLayout = null;
  }
}
