/*
 * Holds one page of users as fragment data: total count, page info and edges, each of which may be
 * null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class UsersList(
    val totalCount: Int?,
    val pageInfo: PageInfo11?,
    val edges: List<Edge8?>?
) : Fragment.Data {
    override fun toString(): String =
        "GQLUsersList(totalCount=$totalCount, pageInfo=$pageInfo, edges=$edges)"
}
