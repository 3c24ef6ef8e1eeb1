/*
 * Emits the next page number from a RecyclerView scroll listener when the last laid-out child
 * comes near the adapter's end. Each emission sets loading, which blocks further pages until
 * finishLoading. reset returns to page 1 after a fresh load.
 */
package com.ixnoto.ui.pagination;

import androidx.recyclerview.widget.RecyclerView;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks for the next page of a list when it is scrolled down near its end: the page numbers come from
 * {@link #getPageObservable()}, one at a time (none while a page is loading, until {@link #finishLoading()}).
 */
public class RecyclerPaginator {

    static final int THRESHOLD = 4;

    private final PublishSubject<Integer> pages = PublishSubject.create();
    private boolean loading;
    /**
     * The last page number handed out, starting at 1.
     */
    private int page = 1;

    private RecyclerPaginator(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                // Upward or zero scrolls, a missing layout manager or an empty layout never ask
                // for a page.
                if (loading || dy <= 0 || lm == null || lm.getChildCount() == 0) return;
                int last = lm.getPosition(lm.getChildAt(lm.getChildCount() - 1));
                // With 20 items, a downward scroll whose last child sits at position 15 (20 - 1 -
                // 4) or later asks for a page.
                if (last >= lm.getItemCount() - 1 - THRESHOLD) {
                    loading = true;
                    // Pre-increment, so the first request after construction or reset is page 2.
                    pages.onNext(++page);
                }
            }
        });
    }

    public static RecyclerPaginator attach(RecyclerView recyclerView) {
        return new RecyclerPaginator(recyclerView);
    }

    public Observable<Integer> getPageObservable() {
        return pages;
    }

    public void finishLoading() {
        loading = false;
    }

    /** Starts again from the first page (the list was loaded anew). */
    public void reset() {
        page = 1;
        loading = false;
    }
}
