/*
 * One edge of a mood-gallery connection; its node may be null.
 */
package app.graphql.operations

data class Edge2 (
    val node: MoodGalleryNode?
) {
    override fun toString(): String = "Edge(node=$node)"
}
