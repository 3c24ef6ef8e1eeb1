/*
 * Pairs a type name with its feed item, and toString prints the pair as Node.
 */
package app.graphql.response

 public data class ForYouFeedNode(
  public val typename: String,
  public val forYouFeedItem: ForYouFeedItem,
) {
  override fun toString(): String = "Node(__typename=$typename, gQLForYouFeedItem=$forYouFeedItem)"
}
