package com.ixnoto.sdk.models

import app.diskcache.Identifiable

/**
 * Base class for GraphQL paged responses.
 * Uses the cursor page info to tell whether more items are available, falling back to the
 * base paging logic when it is absent.
 */
abstract class GraphQLPagedResult<out T : Identifiable>(
		val hasNextPage: Boolean? = null,
		val endCursor: String? = null
) : PagedResult<T>() {
	/**
	 * A null hasNextPage means the cursor info is absent, so the base paging rule decides; false
	 * stops paging even if the base would continue.
	 */
	override fun hasMoreItems(): Boolean {
		return hasNextPage ?: super.hasMoreItems()
	}
}
