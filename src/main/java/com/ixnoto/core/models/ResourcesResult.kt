/*
 * Wraps one page of resources and their total count, handing paging state to GraphQLPagedResult.
 */
package com.ixnoto.core.models

class ResourcesResult(
    val data: List<Resource>,
    val totalCount: Int,
    hasNextPage: Boolean,
    endCursor: String?) : GraphQLPagedResult<Resource>(hasNextPage, endCursor) {
    override val items: List<Resource> get() {
        return data
    }

    override fun totalItems(): Int {
        return totalCount
    }

}
