/*
 * Exposes one page of galleries and their total count through GraphQLPagedResult, passing hasMore
 * and cursor to it.
 */
package com.ixnoto.sdk.models

class GalleriesResult(
    internal val galleries: List<Gallery>,
    val totalCount: Int,
    hasMore: Boolean?,
    cursor: String?
) : GraphQLPagedResult<Gallery>(hasMore, cursor) {
    override val items get() = galleries

    override fun totalItems() = totalCount
}
