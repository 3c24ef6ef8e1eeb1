/*
 * Mutation response data whose updateUser payload may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class UpdateUserData(
    val updateUser: UpdateUser?
) : Mutation.Data {
    override fun toString(): String = "Data(updateUser=$updateUser)"
}
