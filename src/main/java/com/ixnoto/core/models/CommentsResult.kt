/*
 * Wraps one page of comments and their total count, hands both to the paged base class through
 * overrides, and passes the auto-hide count on as an extra under a fixed key.
 */
package com.ixnoto.core.models

class CommentsResult(
    val autoHideCommentsCount: Int,
    internal val comments: List<Comment> = listOf(),
    internal val totalCount: Int,
    hasNextPage: Boolean?,
    endCursor: String?
) :
    GraphQLPagedResult<Comment>(hasNextPage, endCursor) {

    override fun extras(): Map<String, Any> {
        return mapOf(
            KEY_AUTO_HIDE_COMMENTS_COUNT to autoHideCommentsCount
        )
    }

    override val items: List<Comment> get() {
        return comments
    }

    override fun totalItems(): Int {
        return totalCount
    }

    companion object {
        const val KEY_AUTO_HIDE_COMMENTS_COUNT = "autoHideCommentsCount"
    }
}
