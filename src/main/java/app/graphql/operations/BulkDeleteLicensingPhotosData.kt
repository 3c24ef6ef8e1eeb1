package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * Mutation data root, whose payload may be null.
 */
data class BulkDeleteLicensingPhotosData (
    val bulkDeleteLicensingPhotos: BulkDeleteLicensingPhotos?
    
): C_2 {
    override fun toString(): String = "Data(bulkDeleteLicensingPhotos=$bulkDeleteLicensingPhotos)"
}
