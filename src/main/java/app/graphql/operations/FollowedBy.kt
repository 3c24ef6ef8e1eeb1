package app.graphql.operations

/**
 * Represents FollowedBy object
 */
data class FollowedBy(
    val followedByUsers: FollowedByUsers?,
)
