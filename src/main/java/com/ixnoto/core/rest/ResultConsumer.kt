/*
 * One class serves as both the RxJava Consumer and the Function of a loader's requests; mode alone
 * decides what it does. Each instance writes its loader's fields directly. It clears or sets the
 * loading flags and the error code, keeps the next cursor, and puts items in the feed store. When
 * the loader has no key, the items go straight to its tracker instead.
 */
package com.ixnoto.core.rest

import app.diskcache.OfflineDataQuery
import com.apollographql.apollo3.exception.ApolloHttpException
import com.ixnoto.core.models.GraphQLPagedResult
import com.ixnoto.core.models.PagedResult
import com.ixnoto.core.models.Photo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * Handles what the requests of a [PhotoFeedLoader] deliver; [mode] picks the step:
 * 0 a loaded page, 1 a failed load, 2 the cached items of a feed (for [PhotoFeedLoader.loadAsync]),
 * 3 those cached items arriving, 4 a failed cache read, 5 a loaded single photo, 6 its failure.
 *
 * A page goes into the feed store under the loader's resolvedUrl: the first page (a request
 * without a cursor) replaces the stored items, a later page is appended. The store tells the
 * loader's listener, which hands the items to its tracker. The cursor of the next page is kept
 * in the loader, or cleared when there are no more pages.
 */
class ResultConsumer(private val loader: PhotoFeedLoader, private val mode: Int) :
    Consumer<Any>, Function<Any, ObservableSource<Any>> {

    /**
     * Every mode other than 0, 3 and 5 casts the value to Throwable and reports a failure.
     */
    override fun accept(value: Any) {
        when (mode) {
            0 -> onPage(value)
            3 -> onCachedItems(value as List<*>)
            5 -> onPhoto(value as Photo)
            else -> onFailure(value as Throwable)
        }
    }

    /** The items that the feed store holds for the loader's feed; empty when it holds none. */
    override fun apply(hasCache: Any): ObservableSource<Any> {
        // Ignores mode. The store is read only when hasCache is exactly Boolean true and the
        // loader has a key. Otherwise an empty list is emitted, which onCachedItems answers with a
        // refresh.
        val key = loader.resolvedUrl
        val items = if (hasCache == true && key != null) loader.eventBus.getItems(OfflineDataQuery(key)) else ArrayList<Any>()
        return Observable.just<Any>(items)
    }

    private fun onPage(value: Any?) {
        // A zipped request (galleries with the ids of a photo's galleries) carries the page first.
        val result = (if (value is Pair<*, *>) value.first else value) as PagedResult<*>
        val items = result.items.orEmpty()
        val key = loader.resolvedUrl
        // A request counts as a first page when no page parameter is configured or the request
        // does not carry it. For example, with cacheKey "page" and no "page" entry, the stored
        // items are replaced rather than appended.
        val firstPage = loader.cacheKey == null || loader.request?.get(loader.cacheKey!!) == null
        loader.inFlight = false
        loader.loading = false
        loader.failed = false
        loader.lastError = null
        loader.retryCount = 0
        loader.totalCount = result.totalItems()
        // The next cursor is null when there are no more items, the endCursor for a GraphQL
        // result, and otherwise the page number plus one: page 2 gives 3.
        val next: Any? = when {
            !result.hasMoreItems() -> null
            result is GraphQLPagedResult<*> -> result.endCursor
            else -> result.currentPage + 1
        }
        loader.cursor = next
        loader.nextPage = next
        loader.isFirstLoad = false
        if (key != null) {
            // Reading requiresPremium may throw; any exception counts as false.
            val keep = try { loader.requiresPremium } catch (e: Exception) { false }
            if (firstPage) {
                loader.eventBus.replaceItems(key, items, keep)
            } else {
                loader.eventBus.applyUpdate(key, items, keep)
            }
            // The saved pagination records the page just loaded, the next cursor and the total.
            loader.eventBus.savePagination(key, result.currentPage, next, result.totalItems())
        } else if (firstPage) {
            loader.tracker.replaceItems(loader.applyFilter(items.filterIsInstance<app.diskcache.Identifiable>()))
        } else {
            loader.tracker.insertItems(loader.applyFilter(items.filterIsInstance<app.diskcache.Identifiable>()))
        }
        // A null next cursor ends the feed, so the tracker is told it is complete after the items.
        if (next == null) {
            loader.tracker.onComplete()
        }
    }

    private fun onCachedItems(items: List<*>) {
        // An empty cache triggers a network refresh instead of showing an empty list.
        if (items.isEmpty()) {
            loader.refresh()
        } else {
            loader.isFirstLoad = false
            loader.tracker.replaceItems(loader.applyFilter(items.filterIsInstance<app.diskcache.Identifiable>()))
        }
    }

    private fun onPhoto(photo: Photo) {
        loader.inFlight = false
        loader.loading = false
        // The photo is stored, then given to the tracker as a one-item list that completes at
        // once, so a single photo has no further pages.
        loader.eventBus.putItem(photo, false)
        loader.tracker.replaceItems(listOf(photo))
        loader.tracker.onComplete()
    }

    private fun onFailure(error: Throwable) {
        loader.inFlight = false
        loader.loading = false
        loader.failed = true
        // Keeps the HTTP status from an Apollo or Retrofit HTTP error, else -1. A 404 response
        // gives 404, a timeout gives -1.
        loader.lastError = (error as? ApolloHttpException)?.statusCode ?: (error as? retrofit2.HttpException)?.code() ?: -1
        loader.tracker.onError(error)
    }
}
