package app.graphql.operations

/**
 * Holds clientMutationId, as read by ClientMutationIdAdapter8.
 */
data class DeletePhotoMutation2(
    val clientMutationId: String?,
)
