/*
 * Carries a gallery's GraphQL type name with its GalleryBasic fragment data; toString labels it
 * Gallery.
 */
package app.graphql.operations

import app.graphql.response.GalleryBasic

data class Gallery3(
  val __typename: kotlin.String,
  val gQLGalleryBasic: GalleryBasic,
) {
  override fun toString(): String = "Gallery(__typename=${__typename}, gQLGalleryBasic=$gQLGalleryBasic)"
}
