package app.graphql.operations

import app.graphql.operations.OnUser3

/**
 * Holds typename, onUser, as read by PhotosWrapperAdapter.
 */
data class UserByUsername(
    val typename: String,
    val onUser: OnUser3,
)
