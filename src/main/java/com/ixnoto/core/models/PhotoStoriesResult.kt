/*
 * Holds one page of stories and exposes them as the paged items list.
 */
package com.ixnoto.core.models

class PhotoStoriesResult(
    var photoStories: List<Story>? = null,
    hasNextPage: Boolean?,
    endCursor: String?
) : GraphQLPagedResult<Story>(hasNextPage, endCursor) {

    override val items: List<Story>? get() = photoStories
}
