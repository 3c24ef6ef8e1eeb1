/*
 * Mutation response holder whose bulk licensing result may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class BulkUpdateLicensingPhotosData(
    val bulkUpdateLicensingPhotos: BulkUpdateLicensingPhotos?
) : Data
