/*
 * Holds one page of an explore feed: optional paging info and an untyped edges list. Two instances
 * match only when both the page info and the edges list compare equal, and a null pageInfo hashes
 * as 0.
 */
package app.graphql.operations

public class ExploreFeed(
  public val pageInfo: PageInfoFragment2?,
  public val edges: List<*>
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExploreFeed) return false

    if (pageInfo != other.pageInfo) return false

    if (edges != other.edges) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = pageInfo?.hashCode() ?: 0
    result = 31 * result + edges.hashCode()
    return result
  }

  public override fun toString(): String = StringBuilder("GetExploreFeed(pageInfo=").append(pageInfo)
      .append(", edges=").append(edges).append(')').toString()
}
