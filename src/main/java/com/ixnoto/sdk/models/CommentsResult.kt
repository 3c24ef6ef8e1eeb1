package com.ixnoto.sdk.models

/**
 * One page of comments, where items returns the list and the paging values are passed to
 * GraphQLPagedResult.
 */
class CommentsResult constructor(
    internal val comments: List<Comment> = listOf(),
    hasNextPage: Boolean?,
    endCursor: String?,
) : GraphQLPagedResult<Comment>(hasNextPage, endCursor) {
    override val items: List<Comment> get() {
        return comments
    }
}
