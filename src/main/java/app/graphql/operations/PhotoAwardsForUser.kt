/*
 * Holds a user's photo awards as a nullable list of nullable edges plus an optional total count,
 * and both decide equality.
 */
package app.graphql.operations

public class PhotoAwardsForUser(
  public val edges: List<PhotoAwardEdge?>?,
  public val totalCount: Int?
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoAwardsForUser) return false

    if (edges != other.edges) return false

    if (totalCount != other.totalCount) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = edges?.hashCode() ?: 0
    // The count is folded in as 31 times the edges' hash plus its own; for example, null edges and
    // totalCount 5 give 31·0 + 5 = 5, since an Int hashes to itself.
    result = 31 * result + (totalCount?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = StringBuilder("PhotoAwardsForUser(edges=").append(edges)
      .append(", totalCount=").append(totalCount).append(')').toString()
}
