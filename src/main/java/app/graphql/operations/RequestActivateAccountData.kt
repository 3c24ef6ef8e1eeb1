package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the RequestActivateAccount operation: requestActivateAccount, as read by RequestActivateAccountAdapter.
 */
data class RequestActivateAccountData(
    val requestActivateAccount: Boolean?,
) : Mutation.Data
