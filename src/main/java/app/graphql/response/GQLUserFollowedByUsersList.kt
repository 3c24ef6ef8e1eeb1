/*
 * Fragment data for one page of a list: page info plus nullable edges.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.response.ListEdge as Edge8

data class GQLUserFollowedByUsersList(
    val pageInfo: PageInfo12?,
    val edges: List<Edge8?>?,
) : Fragment.Data
