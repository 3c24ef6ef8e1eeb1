/*
 * One connection edge wrapping a nullable Node5; toString prints it as Edge.
 */
package app.graphql.operations

data class ContentEdge(
  val node: Node5?,
) {
  override fun toString(): kotlin.String = "Edge(node=$node)"
}
