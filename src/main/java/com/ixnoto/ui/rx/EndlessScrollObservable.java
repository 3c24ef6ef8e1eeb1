/*
 * Acts as the RecyclerView's scroll listener and turns scrolling near the list's end into page
 * numbers on a PublishSubject. Every request sets loading, which blocks the next request until
 * onLoadFinished. Loading starts out true, so the caller must call onLoadFinished after the first
 * page before any request goes out. reset returns to page 1 in that same loading state.
 */
package com.ixnoto.ui.rx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for the next page of a list (a support RecyclerView with a LinearLayoutManager) once its last visible row
 * comes within a few rows of its end. The first page counts as loading from the start; after a page is asked for,
 * no other is until {@link #onLoadFinished()}.
 */
public class EndlessScrollObservable extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * A PublishSubject, so subscribers get only the pages asked for after they subscribe.
     */
    private final PublishSubject<Integer> pages = PublishSubject.create();
    private int page = 1;
    private boolean loading = true;

    public static EndlessScrollObservable from(RecyclerView recyclerView) {
        EndlessScrollObservable scroller = new EndlessScrollObservable();
        // Registered at once; the caller keeps the returned object to observe pages and report
        // finished loads.
        recyclerView.addOnScrollListener(scroller);
        return scroller;
    }

    /** The numbers of the pages asked for (2, 3, ...). */
    public Observable<Integer> observe() {
        return pages;
    }

    /** The page asked for came (or failed): the next one may be asked for. */
    public void onLoadFinished() {
        loading = false;
    }

    /** The list starts again from its first page, which is loading. */
    public void reset() {
        // Loading is true again, as at construction, so no page is asked for until onLoadFinished.
        page = 1;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A layout pass reports a scroll of nothing: only a real scroll asks for more.
        if (loading || (dx == 0 && dy == 0) || !(layoutManager instanceof LinearLayoutManager) || layoutManager.getItemCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With 30 items, a last visible row of 24 gives 24 + 5 >= 29, so a page is asked for; at
        // 23 nothing happens. Layout managers that are not a LinearLayoutManager never ask.
        if (lastVisible + VISIBLE_THRESHOLD >= layoutManager.getItemCount() - 1) {
            loading = true;
            // Page grows before it is emitted, so after each reset the numbers go 2, 3, and on.
            page++;
            pages.onNext(page);
        }
    }
}
