/*
 * Pairs a __typename with a PhotosList and compares both by value.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

class PhotosData2(
  val __typename: String,
  val gQLPhotosList: PhotosList
) {
  /**
   * A read-only alias that returns the gQLPhotosList field itself, so it always matches what
   * equals and hashCode compare.
   */
  val photosList: PhotosList get() = gQLPhotosList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotosData2) return false
    if (__typename != other.__typename) return false
    if (gQLPhotosList != other.gQLPhotosList) return false
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + gQLPhotosList.hashCode()
    return result
  }

  override fun toString(): String = "Photos(__typename=$__typename, gQLPhotosList=$gQLPhotosList)"
}
