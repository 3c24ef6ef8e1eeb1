/*
 * Holds one gallery node, made of its type name, optional photos and basic user data. Its toString
 * prints these under the label Node.
 */
package app.graphql.operations

import app.graphql.response.GalleryBasicUser

public data class GalleryNode(
  public val __typename: String,
  public val photos: PhotosData?,
  public val gQLGalleryBasicUser: GalleryBasicUser,
) {
  /**
   * This getter returns the same reference as gQLGalleryBasicUser, not a separate value.
   */
  val gQLGallery: GalleryBasicUser get() = gQLGalleryBasicUser

  override fun toString(): String =
      "Node(__typename=${__typename}, photos=$photos, gQLGalleryBasicUser=$gQLGalleryBasicUser)"
}
