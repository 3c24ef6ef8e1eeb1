/*
 * Pairs a response __typename with its parsed UserFollowingUsersList fragment.
 */
package app.graphql.operations

import app.graphql.response.UserFollowingUsersList

data class FollowingUsers(
    val __typename: String,
    val gQLUserFollowingUsersList: UserFollowingUsersList,
)
