/*
 * Feeds one page of feed items to the paged-result base class, which reads them through items.
 */
package com.ixnoto.core.models.feedv2

import com.ixnoto.core.models.GraphQLPagedResult

class ForYouFeedContentItemResult (
    val total: Int,
    var contentFeedItems: List<ContentFeedItem>,
    hasNextPage: Boolean,
    endCursor: String
) : GraphQLPagedResult<ContentFeedItem>(hasNextPage, endCursor) {

    override val items: List<ContentFeedItem> get() {
        return contentFeedItems
    }

    /**
     * Answers the total given at construction, which can differ from the list's size.
     */
    override fun totalItems(): Int {
        return total
    }
}
