/*
 * Holds a nullable count of comments and replies together, which toString labels Comments.
 */
package app.graphql.response

 public data class CommentsCount(
  public val commentsAndRepliesTotalCount: Int?,
) {
  override fun toString(): String = "Comments(commentsAndRepliesTotalCount=$commentsAndRepliesTotalCount)"
}
