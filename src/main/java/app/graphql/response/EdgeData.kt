/*
 * Wraps an optional node with value equality; a null node hashes to 0, so two edges without nodes
 * are equal and share hash 0.
 */
package app.graphql.response

class EdgeData(
    val node: Node?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeData) return false

        if (node != other.node) return false

        return true
    }

    override fun hashCode(): Int {
        var result = node?.hashCode() ?: 0
        return result
    }

    override fun toString(): String =
        "Edge(" +
        "node=$node" + ")"
}
