/*
 * Pairs a typename with basic and extended comment data, all required, which toString prints under
 * the Node label.
 */
package app.graphql.response

data class CommentNode(
  val typename: String,
  val commentBasic: CommentBasic,
  val commentExtended: CommentExtended,
) {
  override fun toString(): String =
      "Node(__typename=$typename, gQLCommentBasic=$commentBasic, gQLCommentExtended=$commentExtended)"
}
