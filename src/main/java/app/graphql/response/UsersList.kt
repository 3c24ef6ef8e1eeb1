package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * Every field is nullable, including each entry in edges.
 */
data class UsersList(
    val totalCount: Int?,
    val pageInfo: PageInfo11?,
    val edges: List<Edge8?>?
) : x_2 {
    override fun toString(): String =
        "GQLUsersList(totalCount=$totalCount, pageInfo=$pageInfo, edges=$edges)"
}
