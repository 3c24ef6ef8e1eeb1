package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * Response data for the deactivation mutation; the payload field is non-null here.
 */
data class DeactivateUserAccountData(
    val deactivateUserAccount: DeactivateUserAccount
) : C_2 {
    override fun toString(): String = "Data(deactivateUserAccount=$deactivateUserAccount)"
}
