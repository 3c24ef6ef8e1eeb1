/*
 * Holds a page of Edge7 entries, where both the list and each entry may be null, plus its
 * PageInfo8. Both fields drive equality and hashing, and toString prints the label QuestsV2.
 */
package app.graphql.operations

class Quests2(
  val edges: List<Edge7?>?,
  val pageInfo: PageInfo8?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Quests2) return false
    if (edges != other.edges) return false
    if (pageInfo != other.pageInfo) return false
    return true
  }

  override fun hashCode(): Int {
    var result = edges?.hashCode() ?: 0
    result = 31 * result + (pageInfo?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "QuestsV2(edges=$edges, pageInfo=$pageInfo)"
}
