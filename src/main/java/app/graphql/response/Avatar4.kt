/*
 * Holds a nullable list of nullable Image3 entries; equality and hashing defer to the list, and a
 * null list hashes to 0.
 */
package app.graphql.response

class Avatar4(
  val images: List<Image3?>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Avatar4) return false

    if (images != other.images) return false

    return true
  }

  override fun hashCode(): Int = images?.hashCode() ?: 0

  override fun toString(): String = "Avatar(images=$images)"
}
