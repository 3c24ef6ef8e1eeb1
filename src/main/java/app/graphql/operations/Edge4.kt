/*
 * One edge of a connection that carries an optional Node2. Equality and hash follow the node
 * alone, and a missing node hashes to 0.
 */
package app.graphql.operations

class Edge4(
    val node: Node2?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Edge4) return false
        val otherEdge = other
        if (node != otherEdge.node) return false
        return true
    }

    override fun hashCode(): Int = node?.hashCode() ?: 0

    override fun toString(): String = "Edge(node=$node)"
}
