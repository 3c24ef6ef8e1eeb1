/*
 * Query response data whose userSearch result may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class UserSearchData(
    val userSearch: UserSearch?
) : Query.Data {
    override fun toString(): String = "Data(userSearch=$userSearch)"
}
