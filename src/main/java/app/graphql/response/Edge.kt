package app.graphql.response
import app.graphql.operations.Optional_GalleryFragment

/**
 * The node may be null even when the edge itself is present.
 */
data class Edge(val node: Optional_GalleryFragment?)
