/*
 * Wraps a PhotoFeedLoader so callers receive pages through a small listener. The tracker set in
 * init forwards a refreshed list as onSuccess and an appended page as onNext. Callers call start,
 * then load once per page, and cancel when done. state and fromState save and rebuild the loader's
 * position, but a rebuilt request has no listener until one is assigned.
 */
package com.ixnoto.core.rest

import paging.PagedDataObserver

/**
 * A cursor-paged request of one route ([PhotoFeedLoader] does the loading): its pages go to
 * [listener], the first as [Listener.onSuccess], the next ones as [Listener.onNext].
 * [cursorKey] names the cursor of the answers, [pageKey] the request parameter that carries it.
 */
class RestRequest<T> private constructor(private val loader: PhotoFeedLoader, listener: Listener<T>?) {

    /**
     * The cursor key is stored as the loader's sortKey and the page key as its cacheKey.
     * ResultConsumer reads cacheKey to tell a first page from a later one.
     */
    constructor(path: String, params: QueryMap, cursorKey: String, pageKey: String, listener: Listener<T>?) :
        this(PhotoFeedLoader().also { loader ->
            loader.endpoint = path
            loader.params = params
            loader.resolvedUrl = PhotoFeedLoader.buildIdentifier(path, params)
            loader.sortKey = cursorKey
            loader.cacheKey = pageKey
        }, listener)

    /** Hears the pages; it is not part of the saved [state]. */
    var listener: Listener<*>? = listener

    /**
     * Set by the first refreshed list; until then load always refreshes.
     */
    private var loaded = false

    init {
        loader.tracker = object : PagedDataObserver() {
            // Marks the request as loaded and copies the items into a new ArrayList, because
            // onSuccess takes a MutableList.
            override fun onRefreshed(items: List<*>) {
                loaded = true
                @Suppress("UNCHECKED_CAST")
                (this@RestRequest.listener as Listener<Any?>?)?.onSuccess(ArrayList<Any?>(items))
            }

            override fun onAppended(items: List<*>) {
                @Suppress("UNCHECKED_CAST")
                (this@RestRequest.listener as Listener<Any?>?)?.onNext(items)
            }

            // A null throwable becomes an empty Throwable, because Listener.onError takes a
            // non-null one.
            override fun onError(throwable: Throwable?) {
                this@RestRequest.listener?.onError(throwable ?: Throwable())
            }
        }
    }

    /** Starts hearing the answers of the route; called before the first [load]. */
    fun start() = loader.registerListener()

    /** The first page, or the whole list again once all its pages came; else the next page. */
    fun load() {
        // Before any page has arrived, or once the last page has cleared the cursor, refresh
        // starts again from the first page. While a cursor is left, tryLoad fetches the next page.
        if (!loaded || loader.cursor == null) loader.refresh() else loader.tryLoad()
    }

    fun cancel() = loader.unregisterListener()

    /** What [fromState] needs to go on where this request stopped. */
    fun state(): RequestState = loader.snapshot()

    interface Listener<T> {
        /** The first page (or the list loaded again). */
        fun onSuccess(data: MutableList<T>)

        /** A further page. */
        fun onNext(data: List<T>)

        fun onError(error: Throwable)
    }

    companion object {
        /**
         * The rebuilt request has a null listener, so its pages reach no one until listener is
         * set; its type argument is Any?.
         */
        @JvmStatic
        fun fromState(state: RequestState): RestRequest<Any?> = RestRequest(PhotoFeedLoader.create(state), null)
    }
}
