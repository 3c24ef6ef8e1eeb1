package app.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import app.core.ActivityHost;
import app.core.ActivityLifecycleTracker;
import app.errors.ClientException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The offline item and page store that the feeds load through: pages keyed by a path, items kept
 * once by id, the per-class adapters and the LRU bound of each cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FeedStoreTest.TestApp.class)
public class FeedStoreTest {

    /** A bare application that only sets the app context that the disk cache opens its database with. */
    public static final class TestApp extends app.core.BaseApplication {
    }

    /** An item of a feed: equal ids mean the same item, whatever the text. */
    static final class Item implements Identifiable {
        final int id;
        final String text;

        Item(int id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public Object getId() {
            return id;
        }
    }

    private static List<Object> ids(List<?> items) {
        List<Object> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((Identifiable) item).getId());
        }
        return ids;
    }

    @Test
    public void pagesAreKeptByPathAndReplacedOrExtendedWithoutDuplicates() {
        FeedStore store = new FeedStore();
        store.replaceItems("/photos", Arrays.asList(new Item(1, "a"), new Item(2, "b")), false);
        store.replaceItems("/users", Arrays.asList(new Item(9, "z")), false);
        assertEquals(Arrays.asList(1, 2), ids(store.getItemsForKey("/photos")));
        assertEquals(Arrays.asList(9), ids(store.getItemsForKey("/users")));

        // The next page adds only the items whose ids the page does not hold yet.
        store.applyUpdate("/photos", Arrays.asList(new Item(2, "b again"), new Item(3, "c")), false);
        assertEquals(Arrays.asList(1, 2, 3), ids(store.getItemsForKey("/photos")));

        // A refresh replaces the page; the dropped item stays only in the item cache.
        store.replaceItems("/photos", Arrays.asList(new Item(3, "c"), new Item(4, "d")), false);
        assertEquals(Arrays.asList(3, 4), ids(store.getItemsForKey("/photos")));
        assertEquals("a", ((Item) store.getItem(1, Item.class)).text);
    }

    @Test
    public void updatedItemsGoThroughTheAdapterOfTheirClassAndKeepTheirId() {
        FeedStore store = new FeedStore();
        store.replaceItems("/photos", Arrays.asList(new Item(1, "old")), false);
        ((ConcurrentHashMap<Class<?>, Object>) store.adapters).put(Item.class, (ItemAdapter) (cached, incoming) ->
                new Item((Integer) incoming.getId(), ((Item) cached).text + "+" + ((Item) incoming).text));

        store.updateItem(new Item(1, "new"), false);
        assertEquals("old+new", ((Item) store.getItem(1, Item.class)).text);
        // Every page that holds the item reads the adapted version.
        assertEquals("old+new", ((Item) store.getItemsForKey("/photos").get(0)).text);

        ((ConcurrentHashMap<Class<?>, Object>) store.adapters).put(Item.class, (ItemAdapter) (cached, incoming) -> new Item(2, "other"));
        try {
            store.updateItem(new Item(1, "again"), false);
            fail("an adapter that changes the id must be refused");
        } catch (ClientException expected) {
            assertEquals("old+new", ((Item) store.getItem(1, Item.class)).text);
        }
    }

    @Test
    public void removedItemsLeaveEveryPageAndTheItemCache() {
        FeedStore store = new FeedStore();
        Item shared = new Item(5, "shared");
        store.replaceItems("/a", Arrays.asList(new Item(4, "x"), shared), false);
        store.replaceItems("/b", Arrays.asList(shared), false);

        store.removeItem(shared);
        assertEquals(Arrays.asList(4), ids(store.getItemsForKey("/a")));
        assertTrue(store.getItemsForKey("/b").isEmpty());
        assertNull(store.getItem(5, Item.class));
        assertTrue(store.hasItems("/b"));

        store.clearAll();
        assertFalse(store.hasItems("/a"));
    }

    @Test
    public void accountDataJoinsTheScopesOfItsSettings() {
        FeedStore data = new FeedStore(null, new java.util.HashSet<>(Arrays.asList("openid")),
                java.util.Map.of("api", new com.google.android.gms.common.internal.zab(java.util.Set.of("email"))), "app", "Main", null);
        assertEquals(new java.util.HashSet<>(Arrays.asList("openid", "email")), data.adapters);
    }

    @Test
    public void theCacheEvictsTheLeastRecentlyUsedEntryPastItsSize() {
        CacheStore cache = new CacheStore(2);
        Object first = new Object();
        Object second = new Object();
        cache.put("first", first, false);
        cache.put("second", second, false);
        // Reading "first" makes "second" the eldest, so the third entry pushes it out.
        assertSame(first, cache.get("first"));
        cache.put("third", new Object(), false);

        assertEquals(Arrays.asList("first", "third"), new ArrayList<>(cache.snapshot().keySet()));
        assertEquals(2, cache.size);
        try {
            new CacheStore(0);
            fail("a cache needs room for one entry");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** One value put in the disk cache reaches the disk, though fewer than a batch follow it. */
    @Test
    public void aSinglePutReachesTheDisk() throws InterruptedException {
        DiskCacheImpl cache = new DiskCacheImpl();
        cache.put("/single", "kept");
        assertEquals("kept", awaitDisk(cache, "/single"));
    }

    /** Once the app has gone to the background and come back, a put still reaches the disk. */
    @Test
    public void aPutAfterTheAppCameBackReachesTheDisk() throws InterruptedException {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        tracker.disposable = new ActivityHost() { };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        tracker.onActivityStarted(activity);
        tracker.onActivityStopped(activity);
        DiskCacheImpl cache = FeedStore.getInstance().getItemCache().getCache();
        cache.put("/later", "kept");
        assertEquals("kept", awaitDisk(cache, "/later"));
    }

    /** The value that the disk holds under [key], waited for up to five seconds. */
    private static Object awaitDisk(DiskCacheImpl cache, String key) throws InterruptedException {
        for (int i = 0; i < 50 && cache.get(key) == null; i++) Thread.sleep(100);
        return cache.get(key);
    }
}
