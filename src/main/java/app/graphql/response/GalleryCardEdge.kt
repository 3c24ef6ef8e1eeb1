/*
 * Wraps one optional gallery card node as an edge of a paginated list.
 */
package app.graphql.response

data class GalleryCardEdge (
  val node: NodeGalleryCard?
) {
  override fun toString(): String = "Edge(node=${node})"
}
