/*
 * Pairs a GraphQL __typename with a GqlUser payload that may be null.
 */
package app.graphql.operations

import app.graphql.response.GQLUser as GqlUser

data class UserData3(
  val __typename: String,
  val gQLUser: GqlUser?
) {
  override fun toString(): String = "User(__typename=$__typename, gQLUser=$gQLUser)"
}
