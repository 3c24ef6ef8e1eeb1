package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * Response data for the update mutation; updateUser may be null.
 */
data class UpdateUserData(
    val updateUser: UpdateUser?
) : C_2 {
    override fun toString(): String = "Data(updateUser=$updateUser)"
}
