/*
 * Holds the data of an account-deletion reply, and toString prints it under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class DeleteUserAccountData(
    val deleteUserAccount: DeleteUserAccount,
) : Data {
    override fun toString(): String {
        return "Data(deleteUserAccount=$deleteUserAccount)"
    }
}
