/*
 * Binds the feed fragment's recycler view, swipe-to-refresh layout, update notice banner, empty
 * state view and snackbar layout from the inflated view into its fields. The constructor looks up
 * every view at once and unbind clears them, so the fragment must not use these fields after
 * unbinding.
 */
package com.ixnoto.viewer.feedv2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.components.views.banners.updatenotice.UpdateNoticeBanner;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;

public class FeedFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public FeedFragment target;

  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_recycler_view, "field 'mRecyclerView'", EmptyStateRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mUpdateNoticeBanner = Utils.findRequiredViewAsType(source, R.id.feed_update_notice_banner, "field 'mUpdateNoticeBanner'", UpdateNoticeBanner.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.feed_empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.snackbar_layout, "field 'mSnackbarLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    FeedFragment target = this.target;
    // Calling unbind twice fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mUpdateNoticeBanner = null;
    target.mEmptyStateView = null;
    target.mSnackbarLayout = null;
  }
}
