package app.graphql.operations

/**
 * A null node means the server returned an edge with no story.
 */
data class Edge3(
    val node: StoryNode?
) {
    override fun toString(): String = "Edge(node=$node)"
}
