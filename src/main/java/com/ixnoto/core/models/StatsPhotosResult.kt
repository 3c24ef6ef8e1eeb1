/*
 * One page of stats photos with a cursor; items returns the held list to PagedResult callers.
 */
package com.ixnoto.core.models

data class StatsPhotosResult(
    private var statsPhotoList: List<StatsPhoto>,
    val hasNextPage: Boolean,
    val endCursor: String?,
) : PagedResult<StatsPhoto>() {

    override val items: List<StatsPhoto> get() {
        return statsPhotoList
    }
}
