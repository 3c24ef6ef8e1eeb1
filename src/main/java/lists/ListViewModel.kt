/*
 * Binds one PhotoFeedLoader to the list's live data. attach sets the lazily made [tracker] on the
 * loader and registers it, and the tracker turns the loader's callbacks into StateResults. Loading
 * starts only from loadIfNeeded, and [loaded] limits it to one start until reload. refresh and
 * onLoad reattach before loading, so a loader swapped in through any alias property gets the
 * tracker too. onCleared unregisters the current loader's listener.
 */
package lists

import androidx.lifecycle.ViewModel
import app.diskcache.Identifiable
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.rest.Transformer
import paging.PagedDataObserver

/**
 * The paged list behind a ListFragment. Its loader ([sourceBinder]) fetches the pages of one feed
 * and hands every page event to [tracker], which [createAdapter] makes; the default tracker puts
 * each event into [itemsSource] as a StateResult (4 loading, 3 loading more, 1 the first page,
 * 6 a further page, 2 the last page was loaded, 5 a failed load), which the fragment observes.
 *
 * The first load starts when the list is first observed: the feed's stored pages when offline
 * viewing keeps them, else its first page from the network.
 */
open class ListViewModel @JvmOverloads constructor(
    loader: PhotoFeedLoader? = null,
    val sortKey: String? = null,
) : ViewModel() {

    /** The page events of the feed, in the order the loader reports them. */
    val itemsSource = ItemsSource(this)

    /** The loading state alone (loading, last page, failure), for screens that only show progress. */
    val stateSource = StateLiveData<StateResult<*>>()

    /** Set when the shown pages are out of date; ListFragment.refreshIfNeeded then loads again. */
    var needsRefresh = false

    /**
     * Set once a load starts, not when it finishes. onLoad and refresh set it; reload clears it
     * before calling onLoad.
     */
    private var loaded = false

    /**
     * The single loader. feedLoader, loader and feedData all read this field, and the first two
     * also write it.
     */
    var sourceBinder: PhotoFeedLoader? = loader

    /** [sourceBinder], under the names that the screens read it by. */
    var feedLoader: PhotoFeedLoader?
        get() = sourceBinder
        set(value) {
            sourceBinder = value
        }

    var loader: PhotoFeedLoader?
        get() = sourceBinder
        set(value) {
            sourceBinder = value
        }

    /** The page listener handed to the loader; made once, on the first load. */
    val tracker: PagedDataObserver by lazy { createAdapter() }

    /** [itemsSource], under the names that the paged observers write it by. */
    val feedLiveData: ItemsSource
        get() = itemsSource

    val galleriesLiveData: ItemsSource
        get() = itemsSource

    /**
     * Subclasses override this to handle page events their own way. It runs once, the first time
     * [tracker] is read inside attach.
     */
    open fun createAdapter(): PagedDataObserver = PageEvents(this)

    /** Starts the first load of the feed. */
    open fun onLoad() {
        // With no loader nothing happens and [loaded] stays false, so a later active observer
        // tries again.
        val binder = sourceBinder ?: return
        // The tracker is set and registered before loadAsync, so it is in place for the loader's
        // first callbacks.
        attach(binder)
        loaded = true
        binder.loadAsync()
    }

    fun loadIfNeeded() {
        // Called from ItemsSource.onActive each time the live data gains an active observer after
        // having none. The flag keeps that to a single start.
        if (!loaded) onLoad()
    }

    /** Loads again from the start, after [sourceBinder] was replaced. */
    fun reload() {
        // Clearing the flag lets onLoad past the guard in loadIfNeeded.
        loaded = false
        onLoad()
    }

    /** Drops the loaded pages and loads the first one again from the network. */
    fun refresh() {
        // Cleared first, so a refresh always satisfies a pending needsRefresh, even when there is
        // no loader.
        needsRefresh = false
        val binder = sourceBinder ?: return
        // Reattached because the loader may have been replaced since the last load.
        attach(binder)
        loaded = true
        binder.refresh()
    }

    /** Loads the page after the last one shown; the loader ignores it while a page is on its way or after the last. */
    fun loadNextPage() {
        sourceBinder?.tryLoad()
    }

    private fun attach(binder: PhotoFeedLoader) {
        // The same tracker object goes to every loader the model holds.
        binder.tracker = tracker
        binder.registerListener()
    }

    override fun onCleared() {
        super.onCleared()
        sourceBinder?.unregisterListener()
    }

    /**
     * The page events as StateResults. The items of a page pass [transformer] (the loader's item
     * filter) first: an item it maps to null is left out.
     */
    class ItemsSource(private val owner: ListViewModel) : StateLiveData<StateResult<*>>() {
        var transformer: Transformer? = null

        fun filter(items: List<*>): List<Any?> {
            // Without a transformer, the items are copied unchanged, nulls included.
            val transformer = transformer ?: return items.toList()
            // Only Identifiable items go through the transformer; anything else passes through as
            // it is. For example, [a, b, "x"] with b mapped to null gives [a', "x"].
            return items.mapNotNull { if (it is Identifiable) transformer.transform(it) else it }
        }

        /**
         * LiveData calls this when the number of active observers goes from 0 to 1, so a returning
         * observer can start the first load.
         */
        override fun onActive() {
            super.onActive()
            owner.loadIfNeeded()
        }
    }

    /** The default tracker: every page event goes to [itemsSource], the loading state also to [stateSource]. */
    private class PageEvents(private val owner: ListViewModel) : PagedDataObserver() {
        /**
         * Every event reaches itemsSource. With isState it is also copied to stateSource.
         */
        private fun post(result: StateResult<*>, isState: Boolean) {
            owner.itemsSource.update(result)
            if (isState) owner.stateSource.update(result)
        }

        /**
         * Loading (4), failure (5) and last page (2) are state events, so they go to both sources
         * with no value.
         */
        override fun onLoading() = post(StateResult(4, null), true)

        override fun onError(throwable: Throwable?) = post(StateResult(5, null), true)

        override fun onComplete() = post(StateResult(2, null), true)

        /**
         * A refreshed page is posted as 1 and an appended page as 6, both with the filtered items
         * and to itemsSource only.
         */
        override fun onRefreshed(items: List<*>) = post(StateResult(1, owner.itemsSource.filter(items)), false)

        override fun onAppended(items: List<*>) = post(StateResult(6, owner.itemsSource.filter(items)), false)
    }

    /** [sourceBinder] under the quest topic chip's name for it: its request is the query of the next refresh. */
    val feedData: PhotoFeedLoader? get() = sourceBinder
}
