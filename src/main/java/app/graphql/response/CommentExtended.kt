package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

public data class CommentExtended(
  val replies: List<Reply?>,
) : x_2 {
  /**
   * Output carries the GQL prefix rather than the class name.
   */
  override fun toString(): String = "GQLCommentExtended(replies=$replies)"
}
