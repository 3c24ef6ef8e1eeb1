/*
 * Fragment data for a paged photo feed; every field may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLForYouFeed(
        val totalCount: Int?,
        val pageInfo: PageInfo?,
        val edges: List<PhotoEdge?>?
) : Fragment.Data
