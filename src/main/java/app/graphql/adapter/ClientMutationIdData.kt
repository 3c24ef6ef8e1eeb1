package app.graphql.adapter

/**
 * Holds clientMutationId, as read by ClientMutationIdDataAdapter.
 */
data class ClientMutationIdData(
    val clientMutationId: kotlin.String?,
)
