/*
 * Holds a query reply's nullable pageLikedResource, with equals, hashCode and toString all based
 * on that one field.
 */
package app.graphql.operations

class PageLikedResourceData2(
  val pageLikedResource: PageLikedResource3?
) : com.apollographql.apollo3.api.Query.Data {
  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is PageLikedResourceData2) return false
    if (this.pageLikedResource != other.pageLikedResource) return false
    return true
  }

  /**
   * A null resource hashes to 0.
   */
  override fun hashCode(): Int = pageLikedResource?.hashCode() ?: 0

  override fun toString(): String = "Data(pageLikedResource=${pageLikedResource})"
}
