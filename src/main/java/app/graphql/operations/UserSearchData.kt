package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data as C_2

/**
 * Response data for user search; userSearch may be null.
 */
data class UserSearchData(
    val userSearch: UserSearch?
) : C_2 {
    override fun toString(): String = "Data(userSearch=$userSearch)"
}
