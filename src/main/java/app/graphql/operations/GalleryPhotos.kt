/*
 * Pairs a GraphQL __typename with a gallery photo list, and toString prints the label Photos
 * instead of the class name.
 */
package app.graphql.operations

import app.graphql.response.GalleryPhotoList

public data class GalleryPhotos(
  public val __typename: String,
  public val gQLGalleryPhotoList: GalleryPhotoList,
) {
  override fun toString(): String =
      "Photos(__typename=$__typename, gQLGalleryPhotoList=$gQLGalleryPhotoList)"
}
