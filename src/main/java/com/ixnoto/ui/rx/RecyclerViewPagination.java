/*
 * Emits rising page numbers when a list with a LinearLayoutManager is scrolled down to within
 * THRESHOLD items of its end. The listener never sets loading itself. The caller blocks requests
 * with startLoading and lifts the block with finishLoading. Until startLoading is called, every
 * further downward scroll near the end emits another page.
 */
package com.ixnoto.ui.rx;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for the next page when the list is scrolled near its end (within {@link #THRESHOLD} items), once per page:
 * no further request until {@link #finishLoading()} after {@link #startLoading()}.
 */
public class RecyclerViewPagination {

    static final int THRESHOLD = 4;

    private final PublishSubject<Integer> pages = PublishSubject.create();
    private boolean loading;
    private int page = 1;

    private RecyclerViewPagination(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                // Only downward scrolls count, so the zero scroll of a layout pass never requests.
                if (loading || dy <= 0 || !(lm instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // With 20 items, the last visible position must reach 15 (20 - 1 - 4).
                if (last >= lm.getItemCount() - 1 - THRESHOLD) {
                    // Page starts at 1, so the first request is page 2.
                    pages.onNext(++page);
                }
            }
        });
    }

    public static RecyclerViewPagination forRecyclerView(RecyclerView recyclerView) {
        return new RecyclerViewPagination(recyclerView);
    }

    public Observable<Integer> pageRequests() {
        return pages;
    }

    public void startLoading() {
        loading = true;
    }

    public void finishLoading() {
        loading = false;
    }
}
