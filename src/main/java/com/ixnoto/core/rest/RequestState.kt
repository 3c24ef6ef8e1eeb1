package com.ixnoto.core.rest

import java.io.Serializable

/**
 * What a [PhotoFeedLoader] needs to continue a feed where it stopped: its route and request, the
 * key of its items in the feed store, and its paging position ([PhotoFeedLoader.snapshot],
 * [PhotoFeedLoader.create]).
 */
class RequestState(
    @JvmField val url: String?,
    @JvmField val request: QueryMap?,
    @JvmField var resolvedUrl: String?,
    @JvmField val isFirstLoad: Boolean,
    @JvmField val sortKey: String?,
    @JvmField val cacheKey: String?,
    @JvmField val nextPage: Any?,
    @JvmField val cursor: Any?,
) : Serializable {
    // khomefeed: the older home feed restores its pager from the focus view's state
    /** The page (or cursor) that the feed goes on with. */
    val currentPage: Any? get() = nextPage
}
