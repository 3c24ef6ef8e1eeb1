/*
 * Represents one page of Resource items; paging flags go to GraphQLPagedResult, and getItems
 * returns data.
 */
package com.ixnoto.sdk.models

class ResourcesResult(
    val data: List<Resource>,
    hasNextPage: Boolean,
    endCursor: String?,
) : GraphQLPagedResult<Resource>(hasNextPage, endCursor) {

    override fun getItems(): List<Resource> {
        return data
    }
}
