package app.graphql.response

/**
 * The node may be null even when the edge itself is present.
 */
data class Edge(val node: PhotoNode?)
