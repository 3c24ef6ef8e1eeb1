/*
 * Root mutation data holding a nullable reuploadPhotoForLicensing result, printed by toString as
 * Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data
import app.graphql.operations.ReuploadPhotoForLicensing as ReuploadPhotoForLicensingInput

data class ReuploadPhotoData(
  val reuploadPhotoForLicensing: ReuploadPhotoForLicensingInput?,
) : Data {
  override fun toString(): kotlin.String = "Data(reuploadPhotoForLicensing=$reuploadPhotoForLicensing)"
}
