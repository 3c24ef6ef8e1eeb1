/*
 * Groups a __typename with two fragments, basic user data and follower data; toString prints the
 * type as Judge.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class Judge2(
    val typename: String,
    val userBasic: UserBasic,
    val userFollowers: UserFollowers,
) {
    override fun toString(): String =
        "Judge(__typename=$typename, gQLUserBasic=$userBasic, gQLUserFollowers=$userFollowers)"
}
