/*
 * Pairs a __typename with FeedItem data; toString labels it Node.
 */
package app.graphql.response

data class Node2(
    val __typename: String,
    val gQLFeedItem: FeedItem,
) {
    override fun toString(): String = "Node(__typename=$__typename, gQLFeedItem=$gQLFeedItem)"
}
