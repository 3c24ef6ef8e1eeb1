/*
 * Pairs a typename with the basic user fragment and the follower fragment, and prints them under
 * their prefixed field names.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class Node(val typename: String, val userBasic: UserBasic, val userFollowers: UserFollowers) {
    override fun toString(): String =
        "Node(__typename=" + typename + ", gQLUserBasic=" + userBasic + ", gQLUserFollowers=" + userFollowers + ")"
}
