package app.graphql.operations

import app.graphql.response.Pagination

/**
 * Holds __typename, pageInfo, as read by NodeTypenameAdapter.
 */
data class Node_Typename(
    val __typename: String,
    val pageInfo: Pagination,
)
