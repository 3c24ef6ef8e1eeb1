package app.graphql.operations

/**
 * Represents TopPhotos object
 */
data class TopPhotos(
    val edges: List<Edge9?>?,
)
