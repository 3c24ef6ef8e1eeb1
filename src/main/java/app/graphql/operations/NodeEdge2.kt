/*
 * Connection edge holding a nullable GalleryNode; toString labels it Edge.
 */
package app.graphql.operations

data class NodeEdge2(
  val node: GalleryNode?,
) {
  override fun toString(): kotlin.String = "Edge(node=$node)"
}
