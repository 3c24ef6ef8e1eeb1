/*
 * Pairs a __typename with basic user data and follower data, and exposes them under the shorter
 * names user and current.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class Creator3(val __typename: String,
  val gQLUserBasic: UserBasic,
  val gQLUserFollowers: UserFollowers
  ) {
  val user: UserBasic get() = gQLUserBasic
  val current: UserFollowers get() = gQLUserFollowers

  override fun toString(): String = "Creator(__typename=$__typename, gQLUserBasic=$gQLUserBasic, gQLUserFollowers=$gQLUserFollowers)"
}
