/*
 * Wraps one page of activity feed items with its paging flags, exposing the list as the page's
 * items.
 */
package com.ixnoto.network.models.feedv2

import com.ixnoto.sdk.models.GraphQLPagedResult

class ActivityFeedItemsResult(
    var activityFeedItems: List<ActivityFeedItem<*, *>>,
    hasNextPage: Boolean?,
    endCursor: String?
) : GraphQLPagedResult<ActivityFeedItem<*, *>>(hasNextPage, endCursor) {
    override fun getItems() = activityFeedItems
}
