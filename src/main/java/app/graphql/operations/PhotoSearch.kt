/*
 * Pairs a typename with a PhotosList. The __typename and user getters return typename and
 * photosList, and equality, hashing and toString use both fields.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

class PhotoSearch(
  val typename: String,
  val photosList: PhotosList
) {
  val __typename: String get() = typename
  /**
   * user returns the PhotosList itself, not a user object.
   */
  val user: PhotosList get() = photosList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoSearch) return false
    if (typename != other.typename) return false
    if (photosList != other.photosList) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = typename.hashCode()
    hashCode = hashCode * 31 + photosList.hashCode()
    return hashCode
  }

  override fun toString(): String = "PhotoSearch(__typename=" + typename + ", gQLPhotosList=" +
      photosList + ")"
}
