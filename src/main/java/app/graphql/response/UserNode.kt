/*
 * Bundles a type name with basic user data and follower data. The user and current properties are
 * read-only aliases that return those same two objects.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

 public data class UserNode(
  public val typename: String,
  public val userBasic: UserBasic,
  public val userFollowers: UserFollowers,
) {
  val user: UserBasic get() = userBasic
  val current: UserFollowers get() = userFollowers

  override fun toString(): String =
      "Node(__typename=$typename, gQLUserBasic=$userBasic, gQLUserFollowers=$userFollowers)"
}
