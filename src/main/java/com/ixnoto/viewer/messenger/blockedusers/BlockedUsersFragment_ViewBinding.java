/*
 * Connects the fragment's three view fields to views in the inflated layout, and clears them again
 * when unbind is called.
 */
package com.ixnoto.viewer.messenger.blockedusers;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;

public class BlockedUsersFragment_ViewBinding implements Unbinder {
    public BlockedUsersFragment target;

    public BlockedUsersFragment_ViewBinding(BlockedUsersFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name identifies which binding failed.
        target.mBlockedUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.blocked_users_recycler_view, "field 'mBlockedUsersRecyclerView'", EmptyStateRecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.blocked_users_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.blocked_users_empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    }

    @Override
    public void unbind() {
        BlockedUsersFragment target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.mBlockedUsersRecyclerView = null;
        target.mProgressBar = null;
        target.mEmptyStateView = null;
    }
}
