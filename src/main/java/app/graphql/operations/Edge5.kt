/*
 * Holds one edge's nullable Node3; toString labels it Edge, not Edge5.
 */
package app.graphql.operations

data class Edge5(
        val node: Node3?
) {
    override fun toString(): String = "Edge(node=$node)"
}
