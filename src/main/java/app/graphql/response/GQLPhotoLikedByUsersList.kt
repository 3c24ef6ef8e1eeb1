package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * Both pageInfo and edges may be null, as may any single edge.
 */
data class GQLPhotoLikedByUsersList(
        val pageInfo: PageInfo2?,
        val edges: List<UserEdge?>?,
        val cnLikeCount: Int?
) : x_2 {
    val totalCount: Int? get() = cnLikeCount
}
