package app.graphql.response

import app.graphql.x_2

/**
 * Both pageInfo and edges may be null, as may any single edge.
 */
data class GQLPhotoLikedByUsersList(
        val pageInfo: PageInfo2?,
        val edges: List<Edge2?>?,
        val cnLikeCount: Int?
) : x_2
