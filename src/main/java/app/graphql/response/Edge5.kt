/*
 * Wraps one optional Node3, which toString prints as Edge(node=...).
 */
package app.graphql.response

data class Edge5(
    val node: Node3?
) {
    override fun toString(): String = "Edge(node=$node)"
}
