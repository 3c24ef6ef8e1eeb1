/*
 * Holds one page of galleries: items returns the list, totalItems returns totalCount, and the
 * paging fields go to the base class.
 */
package com.ixnoto.core.models

class GalleriesResult(
    internal val galleries: List<Gallery>,
    val totalCount: Int,
    hasNextPage: Boolean?,
    endCursor: String?
) : GraphQLPagedResult<Gallery>(hasNextPage, endCursor) {

    override val items get() = galleries

    override fun totalItems() = totalCount
}
