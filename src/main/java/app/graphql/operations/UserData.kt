package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Represents UserData object
 * @param user Represents UserInfo fragment
 */
data class UserData(
    val user: UserInfo?,
) : Query.Data {
    /**
     * The printed name is "Data", not "UserData", keeping the format shared by the other operation
     * results.
     */
    override fun toString(): String = "Data(user=$user)"
}
