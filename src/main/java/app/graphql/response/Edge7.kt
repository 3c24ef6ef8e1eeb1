/*
 * Holds one nullable CommentNode, and toString prints the type as Edge.
 */
package app.graphql.response

data class Edge7(
    val node: CommentNode?,
) {
    override fun toString(): String = "Edge(node=$node)"
}
