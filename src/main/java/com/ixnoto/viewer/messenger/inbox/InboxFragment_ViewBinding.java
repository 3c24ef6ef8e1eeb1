/*
 * Connects InboxFragment's five annotated view fields to views in the fragment's root layout, and
 * later clears them. InboxFragment keeps the Unbinder returned by ButterKnife.bind and calls
 * unbind in onDestroyView, after which those fields stay null until the next bind. Each lookup is
 * required and typed, so it fails if the id is missing or holds another view class. unbind throws
 * on a second call, because the first call clears the target reference.
 */
package com.ixnoto.viewer.messenger.inbox;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class InboxFragment_ViewBinding implements Unbinder {
    public InboxFragment target;

    public InboxFragment_ViewBinding(InboxFragment target, View source) {
        this.target = target;

        target.mInboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_recycler_view, "field 'mInboxRecyclerView'", EmptyStateRecyclerView.class);
        target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.inbox_empty_state, "field 'mEmptyStateView'", EmptyStateView.class);
        target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeToRefreshLayout'", PxSwipeToRefreshLayout.class);
        target.mSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.snackbar_layout, "field 'mSnackbarLayout'", CoordinatorLayout.class);
        target.mNewChatFab = Utils.findRequiredViewAsType(source, R.id.new_chat_fab, "field 'mNewChatFab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        InboxFragment target = this.target;
        // The fragment calls unbind once per view and creates a new binding each time a view is
        // created, so this check only trips on a second unbind of the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInboxRecyclerView = null;
        target.mEmptyStateView = null;
        target.mSwipeToRefreshLayout = null;
        target.mSnackbarLayout = null;
        target.mNewChatFab = null;
    }
}
