/*
 * Pairs a GraphQL __typename with a GQLPhotoBasic, imported here as PhotoBasic. Equality needs
 * both to match, and the hash is 31 × typename hash + photo hash.
 */
package app.graphql.response

import app.graphql.response.GQLPhotoBasic as PhotoBasic

class Cover(
  val typename: String,
  val photo: PhotoBasic
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Cover) return false

    if (typename != other.typename) return false
    if (photo != other.photo) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + photo.hashCode()
    return result
  }

  override fun toString(): String = "Cover(__typename=$typename, gQLPhotoBasic=$photo)"
}
