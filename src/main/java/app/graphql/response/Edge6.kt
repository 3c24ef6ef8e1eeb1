/*
 * Holds one edge's optional user card node, with a shortened toString label.
 */
package app.graphql.response

data class Edge6(
    val node: UserCardNode?,
) {
    override fun toString(): String = "Edge(node=$node)"
}
