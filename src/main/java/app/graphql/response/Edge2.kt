/*
 * Wraps one optional GalleryNode as a connection edge, printed as Edge.
 */
package app.graphql.response

data class Edge2(
    val node: GalleryNode?
) {
    override fun toString(): String = "Edge(node=$node)"
}
