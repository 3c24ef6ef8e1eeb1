/*
 * Pairs a __typename with its PhotoCard; photoCover returns that same card.
 */
package app.graphql.response

public data class PhotoInfo2(
  val typename: String,
  val photoCard: PhotoCard,
) {
  val photoCover: PhotoCard get() = photoCard

  override fun toString(): String = "PhotoInfo(__typename=$typename, gQLPhotoCard=$photoCard)"
}
