/*
 * Holds a page of photos; the one-argument constructor sets hasNextPage to false and endCursor to
 * null.
 */
package com.ixnoto.sdk.models

class PhotosResult(
    internal val photos: List<Photo> = emptyList(),
    hasNextPage: Boolean?,
    endCursor: String?
) : GraphQLPagedResult<Photo>(hasNextPage, endCursor)  {
    constructor(photos: List<Photo>) : this(photos, false, null)

    override val items: List<Photo> get() {
        return photos
    }
}
