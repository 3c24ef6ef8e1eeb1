/*
 * Holds the explore feed query result, and toString prints it under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public data class ExploreFeedData(
  public val getExploreFeed: ExploreFeed,
) : Query.Data {
  override fun toString(): String = "Data(getExploreFeed=$getExploreFeed)"
}
