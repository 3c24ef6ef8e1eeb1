package app.graphql.operations

import app.graphql.Data

/**
 * Only deletePhoto is non-null; the two licensing results may be null in a valid response.
 */
data class DeletePhotoMutationData(
  val deletePhoto: DeletePhoto,
  val bulkDeleteLicensingPhotos: BulkDeleteLicensingPhotos?,
  val cancelAutoLicensingPhoto: CancelAutoLicensingPhoto2?,
) : Data {
  override fun toString(): String =
      "Data(deletePhoto=$deletePhoto, bulkDeleteLicensingPhotos=$bulkDeleteLicensingPhotos, cancelAutoLicensingPhoto=$cancelAutoLicensingPhoto)"
}
