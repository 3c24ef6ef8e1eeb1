package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Data of the PageLikedResourceData3 operation: pageLikedResource, as read by PageLikedResourceAdapter3.
 */
data class PageLikedResourceData3(
    val pageLikedResource: PagedConnection?,
) : Query.Data
