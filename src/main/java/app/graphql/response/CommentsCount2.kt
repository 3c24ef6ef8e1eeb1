/*
 * Holds one nullable total of comments and replies combined, with its own toString label.
 */
package app.graphql.response

data class CommentsCount2 (
  val commentsAndRepliesTotalCount: Int?
) {
  override fun toString(): String = "Comments(commentsAndRepliesTotalCount=${commentsAndRepliesTotalCount})"
}
