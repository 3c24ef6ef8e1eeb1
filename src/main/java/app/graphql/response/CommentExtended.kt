/*
 * Holds a comment fragment's replies, a list that may contain null entries, printed under the
 * GQLCommentExtended label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

public data class CommentExtended(
  val replies: List<Reply?>,
) : Fragment.Data {
  override fun toString(): String = "GQLCommentExtended(replies=$replies)"
}
