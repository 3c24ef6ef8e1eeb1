/*
 * Mutation response data wrapping the non-null deactivation payload; toString prints it under the
 * label Data rather than the class name.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class DeactivateUserAccountData(
    val deactivateUserAccount: DeactivateUserAccount
) : Mutation.Data {
    override fun toString(): String = "Data(deactivateUserAccount=$deactivateUserAccount)"
}
