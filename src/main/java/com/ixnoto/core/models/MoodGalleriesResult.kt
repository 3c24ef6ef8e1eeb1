/*
 * Holds one page of mood galleries.
 */
package com.ixnoto.core.models

class MoodGalleriesResult(
    var moodGalleries: List<MoodGallery>? = null,
    hasNextPage: Boolean?,
    endCursor: String?,
) : GraphQLPagedResult<MoodGallery>(hasNextPage, endCursor) {

    /**
     * Reads moodGalleries each time, so reassigning that list changes the page's items.
     */
    override val items: List<MoodGallery>?
        get() = moodGalleries

}
