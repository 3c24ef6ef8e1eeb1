/*
 * Holds one optional ForYouFeedNode; toString labels it Edge.
 */
package app.graphql.response
import app.graphql.operations.PhotoNode

data class PhotoEdge(
    val node: ForYouFeedNode?,
) {
    override fun toString(): String = "Edge(node=$node)"
}
