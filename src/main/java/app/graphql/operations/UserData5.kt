/*
 * Operation response data holding a nullable UserData6 under the user field.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation.Data

data class UserData5(
    val user: UserData6?,
) : Data {
    override fun toString(): String = "Data(user=$user)"
}
