/*
 * Holds a __typename together with basic user data and follower data. Its toString labels the
 * object Node.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class Node4(
    val __typename: String,
    val gQLUserBasic: UserBasic,
    val gQLUserFollowers: UserFollowers,
) {
    override fun toString(): String =
        "Node(__typename=${__typename}, gQLUserBasic=$gQLUserBasic, gQLUserFollowers=$gQLUserFollowers)"
}
