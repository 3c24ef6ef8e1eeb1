/*
 * Wraps one page of activity feed items and its paging fields; items reads the mutable
 * activityFeedItems list on each access.
 */
package com.ixnoto.core.models.feedv2

import com.ixnoto.core.models.GraphQLPagedResult

class ActivityFeedItemsResult(
    var activityFeedItems: List<ActivityFeedItem<*, *>>,
    hasNextPage: Boolean?,
    endCursor: String?,
) : GraphQLPagedResult<ActivityFeedItem<*, *>>(hasNextPage, endCursor) {
    override val items: List<ActivityFeedItem<*, *>> get() {
        return activityFeedItems
    }
}
