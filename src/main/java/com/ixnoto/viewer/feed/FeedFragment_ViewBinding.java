/*
 * Finds the feed screen's update notice banner, list, pull-to-refresh container and empty-state
 * panel by id in the fragment's inflated view. It assigns them to the fragment's fields and clears
 * all four on unbind.
 */
package com.ixnoto.viewer.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.banners.updatenotice.UpdateNoticeBanner;
import com.ixnoto.viewer.R;

public class FeedFragment_ViewBinding implements Unbinder {
    private FeedFragment target;

    public FeedFragment_ViewBinding(FeedFragment target, View source) {
        this.target = target;

        target.mUpdateNoticeBanner = Utils.findRequiredViewAsType(source, R.id.update_notice_banner, "field 'mUpdateNoticeBanner'", UpdateNoticeBanner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The panel is looked up as EmptyStateView, so the layout's empty_state_view must be that
        // class or a subclass of it, or this throws.
        target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    }

    @Override
    public void unbind() {
        FeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind throws.
        this.target = null;

        target.mUpdateNoticeBanner = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmptyStateView = null;
    }
}
