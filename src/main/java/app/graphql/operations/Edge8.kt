/*
 * Pairs a paging cursor with an optional PhotoNode3 and compares both by value. toString prints
 * the label Edge rather than Edge8, so logs show the shorter name.
 */
package app.graphql.operations

class Edge8(
  val cursor: String?,
  val node: PhotoNode3?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Edge8) return false
    if (cursor != other.cursor) return false
    if (node != other.node) return false
    return true
  }

  override fun hashCode(): Int {
    var result = cursor?.hashCode() ?: 0
    result = 31 * result + (node?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "Edge(cursor=$cursor, node=$node)"
}
