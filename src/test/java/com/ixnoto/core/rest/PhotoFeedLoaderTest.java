/*
 * Drives PhotoFeedLoader without a network: setUp points it at a route that starts no request and
 * attaches a Screen observer, and each test hands it results or a failure through ResultConsumer,
 * as a finished request would. The steps share state in three places: the FeedStore singleton,
 * keyed by the loader's resolved URL; the loader's request map, where an endCursor entry marks a
 * later page; and the counters and lists on Screen. The store is cleared before every test because
 * it outlives each loader, and storedIds reads it back so assertions see what was persisted, not
 * only what the screen was told.
 */
package com.ixnoto.core.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.diskcache.FeedStore;
import app.diskcache.Identifiable;

import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotosResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import paging.PagedDataObserver;

/**
 * A feed keyed by its path: its pages go into the feed store under that key, the first page
 * replaces what the store held and later pages add only new items, the loader pages on with the
 * cursor of the last page until a page says there is no more, and a failure is handed to the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoFeedLoaderTest {

    /** What the screen of the feed is told. */
    static final class Screen extends PagedDataObserver {
        /**
         * Holds only the ids of the latest refresh, because each onRefreshed replaces it.
         */
        final List<Object> refreshed = new ArrayList<>();
        /**
         * Collects ids across every appended page.
         */
        final List<Object> appended = new ArrayList<>();
        int loading;
        /**
         * Counts pages that reported the end of the feed.
         */
        int completed;
        final List<Throwable> errors = new ArrayList<>();

        @Override
        public void onLoading() {
            loading++;
        }

        @Override
        public void onRefreshed(List<?> items) {
            refreshed.clear();
            for (Object item : items) {
                // Items arrive untyped, so they are cast to Identifiable to read their ids.
                refreshed.add(((Identifiable) item).getId());
            }
        }

        @Override
        public void onAppended(List<?> items) {
            for (Object item : items) {
                appended.add(((Identifiable) item).getId());
            }
        }

        @Override
        public void onComplete() {
            completed++;
        }

        @Override
        public void onError(Throwable throwable) {
            errors.add(throwable);
        }
    }

    private FeedStore store;
    private PhotoFeedLoader loader;
    private Screen screen;

    private static Photo photo(int id) {
        return Photo.builder().id(id).build();
    }

    /**
     * Reads back, as ids and in stored order, what the store holds under the feed's key.
     */
    private List<Object> storedIds() {
        List<Object> ids = new ArrayList<>();
        for (Object item : store.getItemsForKey(loader.getResolvedUrl())) {
            ids.add(((Identifiable) item).getId());
        }
        return ids;
    }

    @Before
    public void setUp() {
        // Set first, so that code reading this static context sees the test application.
        app.core.BaseApplication.appContext = RuntimeEnvironment.getApplication();
        store = FeedStore.getInstance();
        // FeedStore is a singleton, so items stored by an earlier test would otherwise still be
        // there.
        store.clearAll();
        loader = new PhotoFeedLoader();
        screen = new Screen();
        loader.setTracker(screen);
        // A route that starts no request, so only the loader's own rules run.
        loader.setUrl("/test/photos");
        loader.setRequest(new QueryMap("userId", 5, "rpp", 20));
        // The resolved URL is both the request target and the store key; buildUrl leaves rpp out
        // of it, as the first assertion shows.
        loader.setResolvedUrl(PhotoFeedLoader.buildUrl(loader.getUrl(), loader.getRequest()));
        // Names the request field that carries the paging cursor.
        loader.setCacheKey("endCursor");
        loader.registerListener();
    }

    @Test
    public void pagesAreStoredUnderTheFeedPathAndPagingFollowsTheCursor() {
        // Only userId is in the key, so feeds that differ only in page size share one store entry.
        assertEquals("/test/photos?userId=5", loader.getResolvedUrl());

        // ResultConsumer with 0 takes a success; the failure test passes 1 with a Throwable. The
        // PhotosResult holds the items, whether more pages follow, and the next cursor.
        new ResultConsumer(loader, 0).accept(new PhotosResult(Arrays.asList(photo(1), photo(2)), true, "c1"));
        assertEquals(Arrays.<Object>asList(1, 2), storedIds());
        assertEquals(Arrays.<Object>asList(1, 2), screen.refreshed);
        assertFalse(loader.isFirstLoad());
        // With fewer items than a screen holds, the loader asks for the next page at once, with the
        // cursor of the page it has.
        assertEquals("c1", loader.getRequest().get("endCursor"));
        assertTrue(loader.getInFlight());
        // The page request started at once is the first counted load.
        assertEquals(1, screen.loading);

        // The next page adds only the items the feed does not hold yet, and it is the last one.
        new ResultConsumer(loader, 0).accept(new PhotosResult(Arrays.asList(photo(2), photo(3)), false, null));
        assertEquals(Arrays.<Object>asList(1, 2, 3), storedIds());
        // Photo 2 was already stored, so only photo 3 reaches onAppended.
        assertEquals(Arrays.<Object>asList(3), screen.appended);
        assertNull(loader.getCursor());
        assertFalse(loader.getInFlight());
        // A page saying there is no more ends the feed: the cursor is cleared, nothing is in
        // flight, and completion is reported once.
        assertEquals(1, screen.completed);

        // After the last page, asking for more starts nothing.
        loader.tryLoad();
        assertEquals(1, screen.loading);
        assertFalse(loader.getInFlight());
    }

    @Test
    public void aNewFirstPageReplacesTheStoredFeed() {
        new ResultConsumer(loader, 0).accept(new PhotosResult(Arrays.asList(photo(1), photo(2)), false, null));
        assertEquals(Arrays.<Object>asList(1, 2), storedIds());

        // A request without a cursor is a first page again: what the feed held is replaced.
        loader.getRequest().remove("endCursor");
        // Delivered with no cursor in the request, this page goes down the first-page path.
        new ResultConsumer(loader, 0).accept(new PhotosResult(Arrays.asList(photo(3)), false, null));
        assertEquals(Arrays.<Object>asList(3), storedIds());
        assertEquals(Arrays.<Object>asList(3), screen.refreshed);
        // The replacing page reaches the screen as a refresh and never as an append.
        assertTrue(screen.appended.isEmpty());
    }

    @Test
    public void aFailedLoadEndsTheLoadAndTellsTheScreen() {
        // Marks a request as in flight, so the failure can be seen clearing it.
        loader.setInFlight(true);
        IllegalStateException failure = new IllegalStateException("offline");
        // Index 1 picks the consumer's failure path, which is handed the exception itself.
        new ResultConsumer(loader, 1).accept(failure);
        assertFalse(loader.getInFlight());
        assertTrue(loader.getFailed());
        // A plain exception leaves lastError at -1.
        assertEquals(Integer.valueOf(-1), loader.getLastError());
        assertEquals(Arrays.<Throwable>asList(failure), screen.errors);
        // A failure stores nothing under the feed's key.
        assertTrue(storedIds().isEmpty());
    }
}
