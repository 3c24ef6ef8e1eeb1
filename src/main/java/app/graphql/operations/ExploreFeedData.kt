package app.graphql.operations

/**
 * Non-null, so a response without a feed cannot be represented here.
 */
public data class ExploreFeedData(
  public val getExploreFeed: ExploreFeed,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(getExploreFeed=$getExploreFeed)"
}
