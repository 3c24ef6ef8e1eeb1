/*
 * Holds one optional UserNode; toString labels it Edge.
 */
package app.graphql.response

data class UserEdge(
    val node: UserNode?,
) {
    override fun toString(): String = "Edge(node=$node)"
}
