/*
 * One edge of a photo connection, holding its Photo node; toString labels it Edge.
 */
package app.graphql.operations

data class NodeEdge(
    val node: Photo,
) {
    override fun toString(): String = "Edge(node=$node)"
}
