package app.graphql.operations

import app.graphql.response.GqlUser

/**
 * gQLUser may be null even when __typename is present.
 */
data class User3(
  val __typename: String,
  val gQLUser: GqlUser?
) {
  override fun toString(): String = "User(__typename=$__typename, gQLUser=$gQLUser)"
}
