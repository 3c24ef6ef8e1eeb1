package app.graphql.operations

/**
 * Response root holding one nullable pageLikedResource.
 */
class Data(
  val pageLikedResource: PageLikedResource3?
) : app.graphql.operations.Data {
  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is Data) return false
    if (this.pageLikedResource != other.pageLikedResource) return false
    return true
  }

  /**
   * A null pageLikedResource hashes to 0, consistent with equals treating two nulls as equal.
   */
  override fun hashCode(): Int = pageLikedResource?.hashCode() ?: 0

  override fun toString(): String = "Data(pageLikedResource=${pageLikedResource})"
}
