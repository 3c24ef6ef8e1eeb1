/*
 * Wraps a gallery's photo list fragment with its GraphQL type name; toString labels it Photos.
 */
package app.graphql.operations

import app.graphql.response.GalleryPhotoList

data class PhotosData(
  val __typename: String,
  val gQLGalleryPhotoList: GalleryPhotoList
) {
  override fun toString(): String = "Photos(__typename=$__typename, gQLGalleryPhotoList=$gQLGalleryPhotoList)"
}
