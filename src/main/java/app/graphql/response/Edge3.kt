/*
 * A connection edge whose node may be null.
 */
package app.graphql.response

data class Edge3(
  val node: Node2?
) {
  override fun toString(): String = "Edge(node=$node)"
}
