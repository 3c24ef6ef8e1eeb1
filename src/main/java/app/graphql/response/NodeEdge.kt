package app.graphql.response
import app.graphql.operations.Comment3

/**
 * A null node means the user entry in this edge could not be resolved.
 */
data class NodeEdge(
    val node: Comment3?
) {
    override fun toString(): String = "Edge(node=$node)"
}
