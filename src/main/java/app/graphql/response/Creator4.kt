/*
 * Wraps a creator's __typename with basic user data and follower data. The user and current
 * properties return those two parts unchanged.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class Creator4(
    val __typename: String,
    val gQLUserBasic: UserBasic,
    val gQLUserFollowers: UserFollowers,
) {
    val user: UserBasic get() = gQLUserBasic
    val current: UserFollowers get() = gQLUserFollowers

    /**
     * The label omits the 4 from the class name.
     */
    override fun toString(): String =
        "Creator(__typename=${__typename}, gQLUserBasic=$gQLUserBasic, gQLUserFollowers=$gQLUserFollowers)"
}
