/*
 * Pairs a node's typename with its basic user data; toString prints it labelled Node.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

//region __Node__
data class UserNode2(
    val typename: String,
    val userBasic: UserBasic,
) {
    override fun toString(): String = "Node(__typename=$typename, gQLUserBasic=$userBasic)"
}
//endregion
