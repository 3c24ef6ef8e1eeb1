/*
 * Holds a user result: its __typename plus two nullable fragments, one with basic user fields and
 * one with the full user. typename, userBasic and user are read-only aliases that return the
 * constructor fields unchanged. toString prints the object under the label User.
 */
package app.graphql.operations

import app.graphql.response.GQLUser as GqlUser
import app.graphql.response.GQLUserBasic as UserBasic

data class UserNode (
    val __typename: String,
    val gQLUserBasic: UserBasic?,
    val gQLUser: GqlUser?
) {
    val typename: String get() = __typename
    val userBasic: UserBasic? get() = gQLUserBasic
    val user: GqlUser? get() = gQLUser

    override fun toString(): String = "User(__typename=$__typename, gQLUserBasic=$gQLUserBasic, gQLUser=$gQLUser)"
}
