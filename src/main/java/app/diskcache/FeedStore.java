/*
 * When built with no arguments, this object is an in-memory feed cache. Each item is stored once
 * in an item cache keyed by ItemCursor, and each page key maps in a page cache to a list of
 * cursors that is turned back into items on read. Item writes go through updateItem, which merges
 * the new item with the cached one through a per-class ItemAdapter, tells that item's
 * ItemListeners, then stores it. List writes also tell the key's ItemListCallbacks what was
 * inserted, removed or changed. Other constructors reuse the same untyped fields for bound views,
 * sign-in data or builder values.
 */
package app.diskcache;

import android.accounts.Account;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BoundView;
import app.errors.ClientException;
import app.util.CountUtil;
import app.home.tabs.ItemListCallback;
import app.util.CreateGalleryData;
import app.util.FeatureFlags;
import app.util.PageLoader;
import app.util.SessionPayload;

import com.ixnoto.components.views.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.core.jackie.ItemCursor;
import com.google.android.gms.signin.SignInOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedStore implements BoundView {
    /**
     * Lazily created shared cache; volatile so other threads see the fully assigned reference.
     */
    public static volatile FeedStore instance;

    /**
     * Records which constructor ran: 0 for the cache, 5 and 13 for the view constructors, 14 for
     * sign-in, otherwise the value passed in; getRoot switches on it.
     */
    public final int type;
    /**
     * These untyped fields change meaning with type. In the cache they hold the merger, the
     * listener maps, the caches and the adapter maps; elsewhere they hold views, sign-in data or
     * builder values. Every cast must therefore match the constructor that was used.
     */
    public Object merger;
    public Object listsByCursor;


    public Object listenersByKey;
    public Object itemStore;
    public Object pageStore;
    public Object paginationStore;
    public Object adapters;

    public Object listAdapters;

    /**
     * Stores the given views and objects with a type chosen by the caller, which getRoot then uses
     * to pick how the root is cast.
     */
    public FeedStore(View root, Object first, View second, View third, View fourth, View fifth, View sixth, Object seventh, int type) {
        this.type = type;
        this.listsByCursor = root;
        this.listenersByKey = first;
        this.adapters = second;
        this.listAdapters = third;
        this.itemStore = fourth;
        this.pageStore = fifth;
        this.paginationStore = sixth;
        this.merger = seventh;
    }



    /**
     * Sets type 13, which getRoot handles through its default ConstraintLayout cast.
     */
    public FeedStore(ConstraintLayout root, CircleImageView avatar, TextView text1, TextView text2, TextView text3, ImageView image, TextView text4, RecyclerView list, TextView text5, TextView text6) {
        this.type = 13;
        this.listsByCursor = root;
        this.listenersByKey = avatar;
        this.adapters = text1;
        this.listAdapters = text2;
        this.itemStore = text3;
        this.pageStore = text4;
        this.paginationStore = list;
        this.merger = text6;
    }

    /**
     * Sets type 5, so getRoot returns the root as a plain View.
     */
    public FeedStore(View root, CircleImageView avatar, ImageView image, ProgressBar progressBar, TextView text1, TextView text2, TextView text3, EmptyStateView emptyStateView, EmptyStateRecyclerView recyclerView) {
        this.type = 5;
        this.listsByCursor = root;
        this.listenersByKey = avatar;
        this.adapters = image;
        this.listAdapters = progressBar;
        this.itemStore = text1;
        this.pageStore = text2;
        this.paginationStore = text3;
        this.merger = emptyStateView;
    }




    /**
     * Sign-in holder with type 14: listenersByKey keeps the requested scopes and adapters keeps
     * the union of those with each settings value's scopes.
     */
    public FeedStore(Account account, Set scopes, Map settings, String primaryValue, String secondaryValue, SignInOptions clientOptions) {
        this.type = 14;
        this.listsByCursor = account;
        // A null scope set becomes the empty set; otherwise the caller's set is wrapped read-only,
        // so later changes the caller makes to it still show through.
        if (scopes == null) {
            scopes = Collections.emptySet();
        } else {
            scopes = Collections.unmodifiableSet(scopes);
        }
        this.listenersByKey = scopes;
        // Null settings become an empty map, so the loop below runs zero times.
        this.listAdapters = settings == null ? Collections.emptyMap() : settings;
        this.itemStore = primaryValue;
        this.pageStore = secondaryValue;
        // Null options fall back to SignInOptions.zaa.
        this.paginationStore = clientOptions == null ? SignInOptions.zaa : clientOptions;
        // Copies the requested scopes into a new set, so adding the settings' scopes leaves
        // listenersByKey unchanged.
        HashSet hashSet = new HashSet(scopes);
        Iterator it = ((Map) this.listAdapters).values().iterator();
        // Each setting's own scopes join the requested ones.
        while (it.hasNext()) {
            Object obj = it.next();
            hashSet.addAll(((com.google.android.gms.common.internal.zab) obj).zaa);
        }
        // The union is taken once, so later changes to any of the scope sets are not reflected
        // here.
        this.adapters = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Builds the cache with concurrent maps for listeners and adapters, an item CacheStore made
     * with 1000 * 100 = 100000, and page and pagination CacheStores each made with Math.min(1000,
     * 15) = 15.
     */
    public FeedStore() {
        this.type = 0;
        this.merger = new ItemListUtil(0);
        int i = 1000;
        int min = Math.min(i, 15);
        this.listsByCursor = new ConcurrentHashMap();
        this.listenersByKey = new ConcurrentHashMap();
        this.itemStore = new CacheStore(i * 100);
        this.pageStore = new CacheStore(min);
        this.paginationStore = new CacheStore(min);
        this.adapters = new ConcurrentHashMap();
        this.listAdapters = new ConcurrentHashMap();
    }

    /**
     * Creates the shared cache on the first call; the class lock makes the null check and the
     * assignment one step, so concurrent first callers get the same object.
     */
    public static synchronized FeedStore getInstance() {
        FeedStore feedStore;
        synchronized (FeedStore.class) {
            try {
                if (instance == null) {
                    instance = new FeedStore();
                }
                feedStore = instance;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        return feedStore;
    }

    // Only some change kinds are forwarded to the listeners' callback.
    public static void dispatchToListeners(List list, Identifiable identifiable, int i) {
        // CountUtil turns the change kind into an ordinal. Ordinals 0 and 2 reach onItemChanged, 1
        // and 3 only walk the list, and any other ordinal returns at once. updateItem passes 3 and
        // removeItem passes 4 as the raw kind.
        int d = CountUtil.ordinalOf(i);
        if (d != 0) {
            if (d == 1) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ItemListener itemListener = (ItemListener) it.next();
                    itemListener.getClass();
                }
                return;
            }
            if (d != 2) {
                if (d == 3) {
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        ItemListener itemListener2 = (ItemListener) it3.next();
                        itemListener2.getClass();
                    }
                    return;
                }
                return;
            }
        }
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            ((ItemListener) it2.next()).onItemChanged(identifiable);
        }
    }

    /**
     * Merges an incoming item with the cached one, using the ItemAdapter registered for the
     * incoming item's runtime class; the first argument is the cached item and is null when
     * nothing is cached. With no adapter, the incoming item is returned as it is, and a null from
     * the adapter is passed back. A result whose id differs throws ClientException with code 10,
     * for example when the adapter returns id 7 for item id 5.
     */
    public Identifiable adaptItem(Identifiable identifiable, Identifiable identifiable2) {
        ItemAdapter itemAdapter = (ItemAdapter) ((ConcurrentHashMap) this.adapters).get(identifiable2.getClass());
        if (itemAdapter == null) {
            return identifiable2;
        }
        Identifiable adapt = itemAdapter.adapt(identifiable, identifiable2);
        if (adapt == null) {
            return null;
        }
        if (adapt.getId().equals(identifiable2.getId())) {
            return adapt;
        }
        throw new ClientException(String.format("Your %s instance is returning a different id in it's adapt method. (adaptedItem.getId()=%s; item.getId()=%s)", ItemAdapter.class.getSimpleName(), adapt.getId(), identifiable2.getId()), 10);
    }

    // The same calls under the names that callers use.
    public static void notifyListeners(List list, Identifiable identifiable, int i) {
        dispatchToListeners(list, identifiable, i);
    }

    public static void dispatchUpdate(List list, Identifiable identifiable, int i) {
        dispatchToListeners(list, identifiable, i);
    }

    /**
     * getCache and getItemCache both return the same item cache.
     */
    public CacheStore getCache() {
        return (CacheStore) this.itemStore;
    }

    public CacheStore getItemCache() {
        return (CacheStore) this.itemStore;
    }

    public CacheStore getPageCache() {
        return (CacheStore) this.pageStore;
    }

    public CacheStore getPaginationCache() {
        return (CacheStore) this.paginationStore;
    }

    /**
     * update, record and putItem are aliases of updateItem; put stores a whole page through the
     * instance notifyListeners.
     */
    public void update(Identifiable identifiable, boolean z) {
        updateItem(identifiable, z);
    }

    public void record(Identifiable identifiable, boolean z) {
        updateItem(identifiable, z);
    }

    public void putItem(Identifiable identifiable, boolean z) {
        updateItem(identifiable, z);
    }

    public void put(Object obj, List list, boolean z) {
        notifyListeners(obj, list, z);
    }

    public void remove(Identifiable identifiable) {
        removeItem(identifiable);
    }

    public void clear() {
        clearAll();
    }

    public List getListListeners(OfflineDataQuery offlineDataQuery) {
        return getListeners(offlineDataQuery);
    }

    /**
     * Adds the listener to the cursor's list at most once; with the ArrayList that
     * getListForCursor creates, the result is true whether the listener was added or was already
     * there.
     */
    public boolean addListener(ItemListener itemListener, ItemCursor itemCursor) {
        List listForCursor = getListForCursor(itemCursor);
        return listForCursor.contains(itemListener) || listForCursor.add(itemListener);
    }

    /**
     * Appends to the page under obj. The merger picks which entries of list are new against the
     * cached items, and a per-key ItemListUtil, if one is registered, may narrow that choice, with
     * null meaning none. Each key listener gets onItemsInserted with old plus new items and a copy
     * of the new ones. The combined page is then stored, which runs updateItem on every item, old
     * ones included.
     */
    public void applyUpdate(Object obj, List list, boolean z) {
        OfflineDataQuery offlineDataQuery = new OfflineDataQuery(obj);
        List listeners = getListeners(offlineDataQuery);
        ArrayList items = getItems(offlineDataQuery);
        ArrayList arrayList = new ArrayList(items);
        OfflineDataQuery offlineDataQuery2 = new OfflineDataQuery(obj);
        ItemListUtil itemListUtil = (ItemListUtil) this.merger;
        List newItems = itemListUtil.selectNewItems(items, list);
        // Looked up with a fresh OfflineDataQuery for the same key, so a match depends on
        // OfflineDataQuery's equals and hashCode.
        ItemListUtil itemListUtil2 = (ItemListUtil) ((ConcurrentHashMap) this.listAdapters).get(offlineDataQuery2);
        if (itemListUtil2 != null) {
            newItems = itemListUtil2.selectNewItems(items, newItems);
            if (newItems == null) {
                newItems = new ArrayList();
            }
        }
        arrayList.addAll(newItems);
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ItemListCallback) it.next()).onItemsInserted(arrayList, new ArrayList(newItems));
        }
        notifyListeners(obj, arrayList, z);
    }

    /**
     * Builder check in which each required field left null adds its property name, while
     * paginationStore and merger are optional. With listsByCursor and listenersByKey null, the
     * message is "Missing required properties: sdkVersion gmpAppId". Each field must hold the type
     * it is cast to, or a ClassCastException is thrown.
     */
    public PageLoader buildSessionInfo() {
        String str = (String) this.listsByCursor == null ? " sdkVersion" : "";
        if (((String) this.listenersByKey) == null) {
            str = str.concat(" gmpAppId");
        }
        if (((Integer) this.adapters) == null) {
            str = app.util.CommonHelpers.concat(str, " platform");
        }
        if (((String) this.listAdapters) == null) {
            str = app.util.CommonHelpers.concat(str, " installationUuid");
        }
        if (((String) this.itemStore) == null) {
            str = app.util.CommonHelpers.concat(str, " buildVersion");
        }
        if (((String) this.pageStore) == null) {
            str = app.util.CommonHelpers.concat(str, " displayVersion");
        }
        if (str.isEmpty()) {
            return new PageLoader((String) this.listsByCursor, (String) this.listenersByKey, (Integer) this.adapters, (String) this.listAdapters, (String) this.itemStore, (String) this.pageStore, (SessionPayload) this.paginationStore, (CreateGalleryData) this.merger);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Same check for process data, where only merger is optional; with pid and processName
     * missing, the message is "Missing required properties: pid processName".
     */
    public FeatureFlags buildProcessInfo() {
        String str = (Integer) this.listsByCursor == null ? " pid" : "";
        if (((String) this.listenersByKey) == null) {
            str = str.concat(" processName");
        }
        if (((Integer) this.adapters) == null) {
            str = app.util.CommonHelpers.concat(str, " reasonCode");
        }
        if (((Integer) this.listAdapters) == null) {
            str = app.util.CommonHelpers.concat(str, " importance");
        }
        if (((Long) this.itemStore) == null) {
            str = app.util.CommonHelpers.concat(str, " pss");
        }
        if (((Long) this.pageStore) == null) {
            str = app.util.CommonHelpers.concat(str, " rss");
        }
        if (((Long) this.paginationStore) == null) {
            str = app.util.CommonHelpers.concat(str, " timestamp");
        }
        if (str.isEmpty()) {
            return new FeatureFlags((Integer) this.listsByCursor, (String) this.listenersByKey, (Integer) this.adapters, (Integer) this.listAdapters, (Long) this.itemStore, (Long) this.pageStore, (Long) this.paginationStore, (String) this.merger);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Stores a whole page by mapping the key to the cursors that ItemCursor.fromItems gives for
     * list. Each item then goes through updateItem, so its listeners fire and the item cache holds
     * the adapted version.
     */
    public void notifyListeners(Object obj, List list, boolean z) {
        OfflineDataQuery offlineDataQuery = new OfflineDataQuery(obj);
        List fromItems = ItemCursor.fromItems(list);
        CacheStore store = (CacheStore) this.pageStore;
        store.put(offlineDataQuery, fromItems, z);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            updateItem((Identifiable) it.next(), z);
        }
    }

    /**
     * Empties the cursor and key listener maps and calls trimToSize(-1) on the item and page
     * caches; the pagination cache and both adapter maps are left as they are.
     */
    public synchronized void clearAll() {
        ((ConcurrentHashMap) this.listsByCursor).clear();
        ((ConcurrentHashMap) this.listenersByKey).clear();
        ((CacheStore) this.itemStore).trimToSize(-1);
        ((CacheStore) this.pageStore).trimToSize(-1);
    }

    /**
     * True when any list is stored under the key, even an empty one.
     */
    public boolean hasItems(Object obj) {
        OfflineDataQuery offlineDataQuery = new OfflineDataQuery(obj);
        CacheStore store = (CacheStore) this.pageStore;
        return store.get(offlineDataQuery) != null;
    }

    public ArrayList getItems(OfflineDataQuery offlineDataQuery) {
        List listFromCache = (List) ((CacheStore) this.pageStore).get(offlineDataQuery);
        if (listFromCache == null) {
            return new ArrayList();
        }
        return toItems(listFromCache);
    }

    /**
     * Resolves cursors through the item cache and skips any whose item is no longer cached, so the
     * result can be shorter than the page.
     */
    public ArrayList toItems(List list) {
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CacheStore store = (CacheStore) this.itemStore;
            Identifiable identifiable = (Identifiable) store.get((ItemCursor) it.next());
            if (identifiable != null) {
                arrayList.add(identifiable);
            }
        }
        return arrayList;
    }

    public Identifiable getItem(Object obj, Class cls) {
        ItemCursor itemCursor = new ItemCursor(obj, cls);
        CacheStore store = (CacheStore) this.itemStore;
        return (Identifiable) store.get(itemCursor);
    }

    /**
     * Creates and registers an empty list on first use and returns the stored list itself, so
     * changes callers make to it persist.
     */
    public List getListForCursor(ItemCursor itemCursor) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.listsByCursor;
        List list = (List) concurrentHashMap.get(itemCursor);
        if (list == null) {
            list = new ArrayList();
            concurrentHashMap.put(itemCursor, list);
        }
        return list;
    }

    public ArrayList getItemsForKey(Object obj) {
        OfflineDataQuery offlineDataQuery = new OfflineDataQuery(obj);
        return getItems(offlineDataQuery);
    }

    /** Whether a page is stored under the key (the explore sections' cache check). */
    public boolean read(Object obj) {
        return hasItems(obj);
    }

    /** The items stored under the key, under the names that the explore sections use. */
    public ArrayList getItems(Object obj) {
        return getItemsForKey(obj);
    }

    public ArrayList getCachedData(Object obj) {
        return getItemsForKey(obj);
    }

    /**
     * Same lazy creation, here for the ItemListCallback lists kept per page key.
     */
    public List getListeners(OfflineDataQuery offlineDataQuery) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.listenersByKey;
        List list = (List) concurrentHashMap.get(offlineDataQuery);
        if (list == null) {
            list = new ArrayList();
            concurrentHashMap.put(offlineDataQuery, list);
        }
        return list;
    }

    /**
     * Tells the item's listeners first, then drops its cursor from every page that holds it,
     * telling each page's listeners the remaining items and the removed one. The item is taken out
     * of the item cache last.
     */
    public void removeItem(Identifiable identifiable) {
        ItemCursor itemCursor = new ItemCursor(identifiable);
        dispatchToListeners(getListForCursor(itemCursor), identifiable, 4);
        ArrayList arrayList = new ArrayList();
        CacheStore store = (CacheStore) this.pageStore;
        // Matching keys are gathered from a snapshot under the page cache's lock, and the lists
        // are changed afterwards, outside that lock.
        synchronized (store) {
            for (Map.Entry entry : (Set<Map.Entry>) ((CacheStore) this.pageStore).snapshot().entrySet()) {
                if (((List) entry.getValue()).contains(itemCursor)) {
                    arrayList.add((OfflineDataQuery) entry.getKey());
                }
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            OfflineDataQuery offlineDataQuery = (OfflineDataQuery) it.next();
            CacheStore store2 = (CacheStore) this.pageStore;
            List list = (List) store2.get(offlineDataQuery);
            // A page evicted since the snapshot was taken is skipped.
            if (list == null) {
                continue;
            }
            // List.remove(Object) drops only the first matching cursor and changes the cached list
            // in place before it is stored again.
            list.remove(itemCursor);
            ArrayList items = toItems(list);
            ((CacheStore) this.pageStore).put(offlineDataQuery, list, false);
            Iterator it2 = getListeners(offlineDataQuery).iterator();
            while (it2.hasNext()) {
                ((ItemListCallback) it2.next()).onItemsRemoved(items, new ArrayList(Collections.singletonList(identifiable)));
            }
        }
        ((CacheStore) this.itemStore).remove(itemCursor);
    }

    /**
     * Removes list from the page under obj using item equality. Each key listener is told the
     * remaining items and a copy of the requested removals, then the rest is stored; the removed
     * items stay in the item cache.
     */
    public void removeItems(Object obj, List list) {
        OfflineDataQuery offlineDataQuery = new OfflineDataQuery(obj);
        List listeners = getListeners(offlineDataQuery);
        ArrayList items = getItems(offlineDataQuery);
        items.removeAll(list);
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ItemListCallback) it.next()).onItemsRemoved(items, new ArrayList(list));
        }
        notifyListeners(obj, items, false);
    }

    @Override
    public View getRoot() {
        // The switch only picks the cast for listsByCursor. Objects from the cache or sign-in
        // constructors (types 0 and 14) reach the default ConstraintLayout cast and throw
        // ClassCastException.
        switch (this.type) {
            case 4:
                return (CoordinatorLayout) this.listsByCursor;
            case 5:
                return (View) this.listsByCursor;
            case 6:
                return (ConstraintLayout) this.listsByCursor;
            case 7:
                return (ConstraintLayout) this.listsByCursor;
            case 8:
                return (FrameLayout) this.listsByCursor;
            case 9:
                return (View) this.listsByCursor;
            case 10:
                return (ConstraintLayout) this.listsByCursor;
            case 11:
                return (View) this.listsByCursor;
            case 12:
                return (View) this.listsByCursor;
            default:
                return (ConstraintLayout) this.listsByCursor;
        }
    }

    /**
     * Removes every occurrence of the listener and returns true if at least one was there.
     */
    public boolean removeListener(ItemListener itemListener, ItemCursor itemCursor) {
        return getListForCursor(itemCursor).removeAll(Collections.singleton(itemListener));
    }

    /**
     * Listeners see the adapted item before it is stored, so reading the cache inside
     * onItemChanged still gives the previous version.
     */
    public void updateItem(Identifiable identifiable, boolean z) {
        ItemCursor itemCursor = new ItemCursor(identifiable);
        CacheStore store = (CacheStore) this.itemStore;
        Identifiable adapted = adaptItem((Identifiable) store.get(itemCursor), identifiable);
        dispatchToListeners(getListForCursor(itemCursor), adapted, 3);
        store.put(itemCursor, adapted, z);
    }

    /**
     * Replaces the page under obj and reports the difference by id. Added items are new ones whose
     * id was not cached; removed items are cached ones whose id is gone. With cached ids [a, b, c]
     * and new ids [b, c, d], listeners get onItemsUpdated(merged, [d], [a]), and then merged is
     * stored.
     */
    public void replaceItems(Object obj, List list, boolean z) {
        OfflineDataQuery offlineDataQuery = new OfflineDataQuery(obj);
        List listeners = getListeners(offlineDataQuery);
        ArrayList arrayList = new ArrayList(list);
        List merged = arrayList;
        ArrayList items = getItems(offlineDataQuery);
        OfflineDataQuery offlineDataQuery2 = new OfflineDataQuery(obj);
        ItemListUtil itemListUtil = (ItemListUtil) this.merger;
        // merged comes from a per-key ItemListUtil when one is registered, and a null result gives
        // an empty page; otherwise merged stays the copy passed to the general merger's
        // removeDuplicates.
        itemListUtil.removeDuplicates(items, arrayList);
        ItemListUtil itemListUtil2 = (ItemListUtil) ((ConcurrentHashMap) this.listAdapters).get(offlineDataQuery2);
        if (itemListUtil2 != null) {
            merged = itemListUtil2.removeDuplicates(items, arrayList);
            if (merged == null) {
                merged = new ArrayList();
            }
        }
        // ItemWrapper compares by id only, so these removeAll calls diff ids and ignore changed
        // content; null items are dropped.
        ArrayList wrapItems = ItemWrapper.wrapItems(merged);
        ArrayList wrapItems2 = ItemWrapper.wrapItems(items);
        ArrayList arrayList2 = new ArrayList(wrapItems);
        ArrayList arrayList3 = new ArrayList(wrapItems2);
        arrayList2.removeAll(wrapItems2);
        arrayList3.removeAll(wrapItems);
        ArrayList arrayList4 = new ArrayList(arrayList2.size());
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            arrayList4.add(((ItemWrapper) it.next()).item);
        }
        ArrayList wrapItems3 = ItemWrapper.wrapItems(merged);
        ArrayList wrapItems4 = ItemWrapper.wrapItems(items);
        ArrayList arrayList5 = new ArrayList(wrapItems3);
        ArrayList arrayList6 = new ArrayList(wrapItems4);
        arrayList5.removeAll(wrapItems4);
        arrayList6.removeAll(wrapItems3);
        ArrayList arrayList7 = new ArrayList(arrayList6.size());
        Iterator it2 = arrayList6.iterator();
        while (it2.hasNext()) {
            arrayList7.add(((ItemWrapper) it2.next()).item);
        }
        Iterator it3 = listeners.iterator();
        while (it3.hasNext()) {
            ((ItemListCallback) it3.next()).onItemsUpdated(merged, arrayList4, arrayList7);
        }
        notifyListeners(obj, merged, z);
    }

    /**
     * Pagination is keyed by "pagination_" plus obj.toString(), so obj "home" gives
     * "pagination_home"; a null obj throws NullPointerException. The int total is boxed before
     * storing.
     */
    public void savePagination(Object obj, Object obj2, Object obj3, int i) {
        String str = "pagination_" + obj.toString();
        Integer num = i;
        JackiePaginationInfo paginationInfo = new JackiePaginationInfo();
        paginationInfo.setCurrentPage(obj2);
        paginationInfo.setNextPage(obj3);
        paginationInfo.setTotalItems(num);
        ((CacheStore) this.paginationStore).put(str, paginationInfo, false);
    }
}
