/*
 * Pairs a GraphQL __typename string with its parsed GQLForYouFeed fragment data.
 */
package app.graphql.operations

import app.graphql.response.GQLForYouFeed

data class ForYouFeed(
  val __typename: String,
  val gQLForYouFeed: GQLForYouFeed,
)
