/*
 * Query result root with an optional user entry, printed as Data(user=...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class UserData2(
    val user: UserData3?,
) : Query.Data {
    override fun toString(): String = "Data(user=$user)"
}
