/*
 * Holds a user node's typename, basic data, followers data and optional extended details. user,
 * current and userSetting are read-only aliases returning those same three values, so the aliases
 * and the constructor fields can never disagree.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class UserNode3(
    val typename: String,
    val userBasic: UserBasic,
    val userFollowers: UserFollowers,
    val userExtendedDetails: UserExtendedDetails?,
) {
    val user: UserBasic get() = userBasic
    val current: UserFollowers get() = userFollowers
    val userSetting: UserExtendedDetails? get() = userExtendedDetails

    override fun toString(): String =
        "Node(__typename=$typename, gQLUserBasic=$userBasic, gQLUserFollowers=$userFollowers, gQLUserExtendedDetails=" +
            "$userExtendedDetails)"
}
