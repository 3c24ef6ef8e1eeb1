package app.graphql.operations

import app.graphql.Data

/**
 * Null when the bulk update returns no payload.
 */
data class BulkUpdateLicensingPhotosData(
    val bulkUpdateLicensingPhotos: BulkUpdateLicensingPhotos?
) : Data
