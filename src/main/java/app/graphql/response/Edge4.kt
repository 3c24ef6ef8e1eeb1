/*
 * An edge holding one MoodGalleryNode, which may be null.
 */
package app.graphql.response

data class Edge4(
    val node: MoodGalleryNode?
) {
    override fun toString(): String = "Edge(node=${node})"
}
