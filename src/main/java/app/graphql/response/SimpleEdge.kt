/*
 * Holds one edge whose node is an optional NodePhotoCover; toString labels it Edge.
 */
package app.graphql.response

data class SimpleEdge(
    val node: NodePhotoCover?
) {
    override fun toString(): String = "Edge(node=$node)"
}
