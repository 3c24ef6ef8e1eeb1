/*
 * Adds or removes one externally supplied scroll listener on a list; nothing happens until
 * setScrollListener has been called.
 */
package com.ixnoto.ui;

import android.support.v7.widget.RecyclerView;

/** A screen whose list tells a scroll listener (the main screen's, which hides and shows its bottom bar) how it scrolls. */
public class BaseScrollFragment extends BaseFragment {

    private RecyclerView.OnScrollListener scrollListener;

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void attachScrollListener(RecyclerView recyclerView) {
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Removes only the current listener, so replacing it before detaching leaves the old one
     * attached to the list.
     */
    public void detachScrollListener(RecyclerView recyclerView) {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
