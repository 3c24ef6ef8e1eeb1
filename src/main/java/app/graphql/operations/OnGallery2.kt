/*
 * Holds the optional photos of a gallery result; toString labels it OnGallery.
 */
package app.graphql.operations

data class OnGallery2(
  val photos: Photos4?
) {
  override fun toString(): String = "OnGallery(photos=$photos)"
}
