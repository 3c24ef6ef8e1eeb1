package app.graphql.adapter

import app.graphql.response.MoodGalleryNode as SearchResultNode

/**
 * Holds node, as read by NodeDataAdapter.
 */
data class NodeData(
    val node: SearchResultNode?,
)
