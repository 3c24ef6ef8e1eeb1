package app.graphql.response

data class PhotoEdge(
    val node: ForYouFeedNode?,
) {
    /**
     * Prints "Edge" instead of the class name.
     */
    override fun toString(): String = "Edge(node=$node)"
}
