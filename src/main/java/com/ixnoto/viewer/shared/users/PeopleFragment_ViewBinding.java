/*
 * Looks up PeopleFragment's recycler view and swipe-refresh layout by id under source, throwing if
 * either is absent or of the wrong type; unbind sets both fields back to null.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class PeopleFragment_ViewBinding implements Unbinder {
  private PeopleFragment target;

  public PeopleFragment_ViewBinding(PeopleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PeopleFragment target = this.target;
    // The null target marks bindings that were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
