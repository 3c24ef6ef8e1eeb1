/*
 * Watches downward scrolls of a linear list and pushes the next page number through
 * paginationEvents. The caller subscribes and loads that page. It must then clear isLoading, and
 * set reachedEnd when no pages remain. No further page is asked for until isLoading is cleared.
 */
package app.core.ui.scrolling;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Emits the next page's number when a list scrolls near its end, once a page: it stays quiet
 * while isLoading is set or after reachedEnd.
 */
public class InfiniteScroller extends RecyclerView.OnScrollListener {

    /**
     * With 20 rows, a page is asked for once the last visible position reaches 17, since 17 + 3 >=
     * 20.
     */
    private static final int THRESHOLD = 3;

    private final PublishSubject<Integer> pages = PublishSubject.create();
    public final Observable<Integer> paginationEvents = pages;
    public boolean isLoading;
    /**
     * Starts at 1, so the first event carries 2.
     */
    public int currentPage = 1;
    public boolean reachedEnd;

    public static InfiniteScroller attach(RecyclerView recyclerView) {
        InfiniteScroller scroller = new InfiniteScroller();
        recyclerView.addOnScrollListener(scroller);
        return scroller;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. A GridLayoutManager passes the check because it extends
        // LinearLayoutManager.
        if (dy <= 0 || isLoading || reachedEnd || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm.findLastVisibleItemPosition() + THRESHOLD >= lm.getItemCount()) {
            // The flag is set before onNext, so scroll events that arrive while a subscriber runs
            // cannot emit the same page twice.
            isLoading = true;
            currentPage++;
            pages.onNext(currentPage);
        }
    }
}
