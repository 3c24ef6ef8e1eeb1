/*
 * Wraps one nullable user node as a single edge entry.
 */
package app.graphql.response

data class Edge8(
  val node: UserNode3?,
) {
  override fun toString(): String = "Edge(node=$node)"
}
