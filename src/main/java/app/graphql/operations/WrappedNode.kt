package app.graphql.operations

import app.graphql.response.PhotosList as Connection2

/**
 * Holds __typename, node, as read by WrappedNodeAdapter.
 */
data class WrappedNode(
    val __typename: String,
    val node: Connection2,
)
