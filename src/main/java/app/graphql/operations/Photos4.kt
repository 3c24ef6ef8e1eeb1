/*
 * Couples a response __typename with GQLGalleryPhotoList fragment data; toString prints both under
 * the name Photos.
 */
package app.graphql.operations

import app.graphql.response.GalleryPhotoList

data class Photos4(
  val __typename: kotlin.String,
  val gQLGalleryPhotoList: GalleryPhotoList,
) {
  override fun toString(): kotlin.String = "Photos(__typename=$__typename, gQLGalleryPhotoList=$gQLGalleryPhotoList)"
}
