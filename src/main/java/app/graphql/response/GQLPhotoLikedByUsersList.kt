/*
 * Paged list of user edges for a photo; totalCount simply returns cnLikeCount.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLPhotoLikedByUsersList(
        val pageInfo: PageInfo2?,
        val edges: List<UserEdge?>?,
        val cnLikeCount: Int?
) : Fragment.Data {
    val totalCount: Int? get() = cnLikeCount
}
