/*
 * Wraps a basic photo with licensing status and its __typename, and exposes the photo through the
 * photo alias.
 */
package app.graphql.response

data class PhotoNode2(
  val __typename: String,
  val gQLPhotoBasicWithLicensingStatus: PhotoBasicWithLicensing
) {
  val photo: PhotoBasicWithLicensing get() = gQLPhotoBasicWithLicensingStatus

  override fun toString(): String =
      "Node(__typename=$__typename, gQLPhotoBasicWithLicensingStatus=$gQLPhotoBasicWithLicensingStatus)"
}
