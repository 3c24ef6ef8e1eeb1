package app.graphql.operations

/**
 * clientMutationId may be null when the server echoes none.
 */
data class BulkDeleteLicensingPhotos(
  val clientMutationId: String?
)
