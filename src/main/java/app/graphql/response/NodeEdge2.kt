/*
 * Wraps one optional story card node as an edge of a paginated list.
 */
package app.graphql.response

data class NodeEdge2 (
  val node: StoryCardNode?
) {
  override fun toString(): String = "Edge(node=${node})"
}
