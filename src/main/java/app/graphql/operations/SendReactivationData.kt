package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Holds sendReactivation, as read by SendReactivationAdapter.
 */
data class SendReactivationData(
    val sendReactivation: Boolean,
) : Mutation.Data
