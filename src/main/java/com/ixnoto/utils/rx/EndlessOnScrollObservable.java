/*
 * Listens to a RecyclerView's scroll callbacks and pushes a growing page number into a subject
 * once the scrolled position comes within a threshold of the last loaded item, which drives
 * endless (infinite) scrolling. The constructor registers the listener on the view itself, so
 * calling create is enough. After each emission a loading flag blocks further pages until the
 * adapter's item count rises above the count recorded before. Callers subscribe through
 * getObservable and call reset when the list is reloaded from the first page.
 */
package com.ixnoto.utils.rx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnoto.android.utils.recyclerview.AspectRatioLayoutManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Observable that triggers when the layout has scrolled near the end and emits with a page
 * number this pattern is needed for endless scrolling layout (infinite scrolling)
 */

@SuppressWarnings("PMD.TooManyMethods")
public class EndlessOnScrollObservable extends RecyclerView.OnScrollListener {

    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;

    /**
     * Number of items still ahead of the visible window at which the next page is requested.
     */
    private int mVisibleThreshold;
    /**
     * Item count seen when loading last finished; a larger count means the requested page has
     * arrived.
     */
    private int mPreviousTotal = 0;
    /**
     * Starts true so nothing is emitted until the list first holds more items than mPreviousTotal.
     */
    private boolean mLoading = true;
    /**
     * Page 1 is taken as already loaded, so the first emitted value is 2.
     */
    private int mCurrentPage = 1;

    private PublishSubject<Integer> mPageSubject;

    private EndlessOnScrollObservable(RecyclerView recyclerView, int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
        mPageSubject = PublishSubject.create();
        recyclerView.addOnScrollListener(this);
    }

    public static EndlessOnScrollObservable create(RecyclerView recyclerView) {
        return create(recyclerView, DEFAULT_VISIBLE_THRESHOLD);
    }

    public static EndlessOnScrollObservable create(RecyclerView recyclerView, int visibleThreshold) {
        return new EndlessOnScrollObservable(recyclerView, visibleThreshold);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // we are assuming the vertical scroll
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        // Throws IllegalArgumentException unless the layout manager is one of the two supported
        // types.
        int firstVisibleItem = findFirstVisibleItemPosition(recyclerView);

        // Loading ends only when the item count has grown since the last recorded total; an
        // unchanged or shrunk count keeps further pages blocked.
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }

        // Example: 20 items, 6 visible, threshold 5, first visible position 9 gives 20 - 6 = 14 <=
        // 5 + 9 = 14, so the end counts as reached.
        boolean endReached = totalItemCount - visibleItemCount <= mVisibleThreshold + firstVisibleItem;
        if (!mLoading && endReached) {
            mCurrentPage++;
            mPageSubject.onNext(mCurrentPage);
            // Set after emitting so repeated scroll events request the same page only once, until
            // more items arrive.
            mLoading = true;
        }
    }

    private int findFirstVisibleItemPosition(RecyclerView recyclerView) {
        int firstVisibleItemPosition;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
        } else if (layoutManager instanceof AspectRatioLayoutManager) {
            firstVisibleItemPosition = ((AspectRatioLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
        } else {
            throw new IllegalArgumentException(
                    String.format("EndlessOnScrollObservable only works with %s or %s",
                            LinearLayoutManager.class.getSimpleName(),
                            AspectRatioLayoutManager.class.getSimpleName()));
        }

        return firstVisibleItemPosition;
    }

    public Observable<Integer> getObservable() {
        return mPageSubject;
    }

    /**
     * Restores the starting state so the next page emitted after a reload is 2 again; existing
     * subscribers stay attached to the subject.
     */
    public void reset() {
        mPreviousTotal = 0;
        mLoading = true;
        mCurrentPage = 1;
    }
}
