package app.graphql.operations

/**
 * Holds clientMutationId, as read by ClientMutationIdAdapter7.
 */
data class BulkDeleteLicensingPhotosMutation(
    val clientMutationId: String?,
)
