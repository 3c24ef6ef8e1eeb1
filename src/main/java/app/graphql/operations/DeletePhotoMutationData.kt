/*
 * Holds a mutation's response data: the deletePhoto payload is non-null, while
 * bulkDeleteLicensingPhotos and cancelAutoLicensingPhoto may be null. toString labels all three
 * values.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data
import app.graphql.operations.DeletePhotoMutation as DeletePhoto
import app.graphql.operations.CancelAutoLicensingPhotoData3 as CancelAutoLicensingPhoto2

data class DeletePhotoMutationData(
  val deletePhoto: DeletePhoto,
  val bulkDeleteLicensingPhotos: BulkDeleteLicensingPhotosMutation?,
  val cancelAutoLicensingPhoto: CancelAutoLicensingPhoto2?,
) : Data {
  override fun toString(): String =
      "Data(deletePhoto=$deletePhoto, bulkDeleteLicensingPhotos=$bulkDeleteLicensingPhotos, cancelAutoLicensingPhoto=$cancelAutoLicensingPhoto)"
}
