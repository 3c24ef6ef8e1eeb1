/*
 * Base for GraphQL pages where hasNextPage, when present, decides hasMoreItems, and a null falls
 * back to the rule in PagedResult.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

abstract class GraphQLPagedResult<T : Identifiable>(
    val hasNextPage: Boolean? = null,
    val endCursor: String? = null
) : PagedResult<T>() {

    override fun hasMoreItems(): Boolean {
        return hasNextPage ?: super.hasMoreItems()
    }
}
