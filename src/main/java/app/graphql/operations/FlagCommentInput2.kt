package app.graphql.operations

/**
 * Holds clientMutationId, as read by FlagCommentInputAdapter.
 */
data class FlagCommentInput2(
    val clientMutationId: String?,
)
