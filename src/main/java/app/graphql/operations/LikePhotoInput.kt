package app.graphql.operations

/**
 * Holds clientMutationId, as read by ClientMutationInputAdapter.
 */
data class LikePhotoInput(
    val clientMutationId: String?,
)
