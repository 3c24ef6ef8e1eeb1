/*
 * Pairs a response object's __typename with its GQLCommentBasic fields, printed under the name
 * Comment.
 */
package app.graphql.operations

import app.graphql.response.CommentBasic as GQLCommentBasic

data class Comment4(
  val `__typename`: kotlin.String,
  val gQLCommentBasic: GQLCommentBasic,
) {
  override fun toString(): String = "Comment(__typename=${`__typename`}, gQLCommentBasic=$gQLCommentBasic)"
}
