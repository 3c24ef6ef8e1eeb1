/*
 * Holds one edge of a photo connection: an optional photo node plus view, like and comment counts.
 * The view count is also split by source, such as home feed, discover, explore, for you, profile
 * and search. Every field is nullable, so any of them may be missing.
 */
package app.graphql.operations

data class PhotoEdge(
  val node: PhotoNode2?,
  val viewCount: Int?,
  val likeCount: Int?,
  val commentAndReplyCount: Int?,
  val viewCountFromHomefeed: Int?,
  val viewCountFromDiscover: Int?,
  val viewCountFromExplore: Int?,
  val viewCountFromForYou: Int?,
  val viewCountFromProfile: Int?,
  val viewCountFromSearch: Int?,
) {
  override fun toString(): String =
      "Edge(node=$node, viewCount=$viewCount, likeCount=$likeCount, commentAndReplyCount=$commentAndReplyCount, viewCountFromHomefeed=$viewCountFromHomefeed, viewCountFromDiscover=$viewCountFromDiscover, viewCountFromExplore=$viewCountFromExplore, viewCountFromForYou=$viewCountFromForYou, viewCountFromProfile=$viewCountFromProfile, viewCountFromSearch=$viewCountFromSearch)"
}
