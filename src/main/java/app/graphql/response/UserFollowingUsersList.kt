/*
 * Holds optional paging info and an optional list of edges whose element type is left unchecked as
 * List<*>.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data

data class UserFollowingUsersList(
    val pageInfo: PageInfo3?,
    val edges: List<*>?
) : Data {
    override fun toString(): String = "GQLUserFollowingUsersList(pageInfo=$pageInfo, edges=$edges)"
}
