/*
 * Copies the three views a PhotosFragment needs from an inflated layout into its fields, and
 * clears them again on unbind. Each lookup is required, so a layout missing one of these ids or
 * holding a view of another type fails during construction.
 */
package com.ixnoto.viewer.shared.photos;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;

public class PhotosFragment_ViewBinding implements Unbinder {
  private PhotosFragment target;

  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyStateRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.photos_fragment_empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind call finds null and
    // throws instead of clearing a fragment twice.
    PhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyStateView = null;
  }
}
