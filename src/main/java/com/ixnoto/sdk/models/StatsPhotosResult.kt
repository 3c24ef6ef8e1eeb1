/*
 * Serves StatsPhoto pages through PagedResult, alongside a next-page flag and a nullable cursor.
 */
package com.ixnoto.sdk.models

data class StatsPhotosResult(
    private var statsPhotoList: List<StatsPhoto>,
    val hasNextPage: Boolean,
    val endCursor: String?
) : PagedResult<StatsPhoto>() {
    override fun getItems(): List<StatsPhoto> {
        return statsPhotoList
    }
}
