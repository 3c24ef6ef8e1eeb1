package app.graphql.operations

import app.graphql.Data

/**
 * deleteUserAccount is non-null, so the response must contain it.
 */
data class DeleteUserAccountData(
    val deleteUserAccount: DeleteUserAccountInput,
) : Data {
    override fun toString(): String {
        return "Data(deleteUserAccount=$deleteUserAccount)"
    }
}
