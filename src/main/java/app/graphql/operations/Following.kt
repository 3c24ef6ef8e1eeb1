/*
 * Wraps the nullable list of users that a user follows.
 */
package app.graphql.operations

data class Following (
    val followingUsers: FollowingUsers?
)
