package app.graphql.operations

/**
 * Bulk licensing update payload; entries in operations may be null.
 */
data class BulkUpdateLicensingPhotos(
    val clientMutationId: String?,
    val operations: List<BulkUpdateLicensingResponseItemInput?>,
)
