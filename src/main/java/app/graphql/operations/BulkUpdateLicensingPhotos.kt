/*
 * Holds a client mutation id and a list of licensing photo operations, any of which may be null.
 */
package app.graphql.operations

import app.graphql.operations.LicensingPhotoOperation as BulkUpdateLicensingResponseItemInput

data class BulkUpdateLicensingPhotos(
    val clientMutationId: String?,
    val operations: List<BulkUpdateLicensingResponseItemInput?>,
)
