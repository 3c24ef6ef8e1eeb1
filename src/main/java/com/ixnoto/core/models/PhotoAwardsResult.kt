/*
 * Wraps photo awards in a paged result.
 */
package com.ixnoto.core.models

class PhotoAwardsResult(override val items: List<PhotoAward>) : PagedResult<PhotoAward>() {

    /**
     * Ignores the page counters, so this always reports more items.
     */
    override fun hasMoreItems(): Boolean {
        return true
    }
}
