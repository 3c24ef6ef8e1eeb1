/*
 * Wraps one nullable Node4 as an edge entry.
 */
package app.graphql.response

data class ListEdge(
  val node: Node4?,
) {
  override fun toString(): String = "Edge(node=$node)"
}
