/*
 * Wraps a comment's basic fields with their GraphQL type name; toString labels it Comment.
 */
package app.graphql.operations

import app.graphql.response.CommentBasic

data class Comment3(
  val __typename: String,
  val gQLCommentBasic: CommentBasic
) {
  override fun toString(): String = "Comment(__typename=$__typename, gQLCommentBasic=$gQLCommentBasic)"
}
