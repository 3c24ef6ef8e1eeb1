/*
 * Pairs a typename with resized licensing photo image data, which toString prints under the Image
 * label.
 */
package app.graphql.response

data class ResizedImage(
  val typename: String,
  val resizeImage: LicensingPhotoResizeImage,
) {
  override fun toString(): String =
      "Image(__typename=$typename, gQLLicensingPhotoResizeImage=$resizeImage)"
}
