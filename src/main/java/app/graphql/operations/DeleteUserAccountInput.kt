package app.graphql.operations

/**
 * Holds clientMutationId, as read by ClientMutationIdAdapter3.
 */
data class DeleteUserAccountInput(
    val clientMutationId: String?,
)
