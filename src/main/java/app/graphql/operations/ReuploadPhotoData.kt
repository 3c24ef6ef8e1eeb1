package app.graphql.operations

import app.graphql.Data

/**
 * The response payload is nullable, so a null result must be handled rather than assumed.
 */
data class ReuploadPhotoData(
  val reuploadPhotoForLicensing: ReuploadPhotoForLicensingInput?,
) : Data {
  override fun toString(): kotlin.String = "Data(reuploadPhotoForLicensing=$reuploadPhotoForLicensing)"
}
