package com.ixnoto.core.models

/**
 * totalCount is passed through unchanged and may exceed data.size, because data holds a single
 * page.
 */
class ResourcesResult(
    val data: List<Resource>,
    val totalCount: Int,
    hasNextPage: Boolean,
    endCursor: String?) : GraphQLPagedResult<Resource>(hasNextPage, endCursor) {
    override fun getItems(): List<Resource> {
        return data
    }

    override fun totalItems(): Int {
        return totalCount
    }

}
