/*
 * Gallery result with its __typename and an optional OnGallery2 part.
 */
package app.graphql.operations

data class Gallery5(
  val __typename: String,
  val onGallery: OnGallery2?
) {
  override fun toString(): String = "Gallery(__typename=$__typename, onGallery=$onGallery)"
}
