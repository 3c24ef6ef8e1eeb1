/*
 * A paged result whose items are the given activity items, with the paging state handed to
 * GraphQLPagedResult.
 */
package com.ixnoto.core.models.activities

import com.ixnoto.core.models.GraphQLPagedResult

class ActivityItemsResult(
    val activityItems: List<ActivityItem>,
    hasNextPage: Boolean?,
    endCursor: String?,
) : GraphQLPagedResult<ActivityItem>(hasNextPage, endCursor) {

    override val items: List<ActivityItem> get() = activityItems
}
