/*
 * Pairs a __typename with a PhotoBasicWithLicensing. Both must match for equality, and the hash
 * folds typename first, then photo, multiplying by 31.
 */
package app.graphql.response

class Node3(
  val typename: String,
  val photo: PhotoBasicWithLicensing
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Node3) return false

    if (typename != other.typename) return false
    if (photo != other.photo) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + photo.hashCode()
    return result
  }

  override fun toString(): String =
      "Node(__typename=$typename, gQLPhotoBasicWithLicensingStatus=$photo)"
}
