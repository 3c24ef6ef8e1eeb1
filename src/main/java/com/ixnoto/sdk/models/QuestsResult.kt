/*
 * Holds a page of quests and exposes the quests list as the page's items.
 */
package com.ixnoto.sdk.models

class QuestsResult(
    val quests: List<Quest>,
    hasNextPage: Boolean,
    endCursor: String?
) : GraphQLPagedResult<Quest>(hasNextPage, endCursor)  {
    override fun getItems(): List<Quest> {
        return quests
    }
}
