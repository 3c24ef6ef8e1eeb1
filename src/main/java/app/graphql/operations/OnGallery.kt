/*
 * Holds a gallery's photos field, which may be null.
 */
package app.graphql.operations

public data class OnGallery(
  public val photos: GalleryPhotos?,
)
