/*
 * Holds a user's followedBy data, which may be null.
 */
package app.graphql.operations

data class OnUser(val followedBy: FollowedBy?)
