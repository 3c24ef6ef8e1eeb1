/*
 * Holds one connection edge's PhotoNode, which may be null.
 */
package app.graphql.operations

data class Edge9(val node: PhotoNode?) {
  override fun toString(): String = "Edge(node=$node)"
}
