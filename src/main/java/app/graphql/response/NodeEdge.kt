/*
 * Holds one edge whose node is an optional Creator2; toString prints it as Edge.
 */
package app.graphql.response

data class NodeEdge(
    val node: Creator2?
) {
    override fun toString(): String = "Edge(node=$node)"
}
