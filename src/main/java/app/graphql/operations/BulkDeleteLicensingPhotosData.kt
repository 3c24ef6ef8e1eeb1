/*
 * Mutation data root for a bulk licensing-photo delete; toString prints it under the label Data,
 * and the nested result may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class BulkDeleteLicensingPhotosData (
    val bulkDeleteLicensingPhotos: BulkDeleteLicensingPhotos?
    
): Mutation.Data {
    override fun toString(): String = "Data(bulkDeleteLicensingPhotos=$bulkDeleteLicensingPhotos)"
}
