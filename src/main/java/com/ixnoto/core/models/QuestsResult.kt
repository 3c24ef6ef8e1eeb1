/*
 * One page of quests, where hasMore and cursor go to GraphQLPagedResult and items returns the
 * quests list.
 */
package com.ixnoto.core.models

class QuestsResult(
        val quests: List<Quest>,
        hasMore: Boolean,
        cursor: String?
) : GraphQLPagedResult<Quest>(hasMore, cursor) {
    override val items: List<Quest> get() {
        return quests
    }
}
