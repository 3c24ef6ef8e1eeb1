package com.ixnoto.core.models

/**
 * Holds a page of photos; the one-argument constructor marks it as the last page.
 */
class PhotosResult(
        internal val photos: List<Photo> = emptyList(),
        hasNextPage: Boolean?,
        endCursor: String?
) : GraphQLPagedResult<Photo>(hasNextPage, endCursor) {

    constructor(photos: List<Photo>) : this(photos, false, null)

    override val items: List<Photo> get() = photos
}
