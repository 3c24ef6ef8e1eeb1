package app.graphql.response

import app.graphql.x_2

public data class CommentExtended(
  val replies: List<*>,
) : x_2 {
  /**
   * Output carries the GQL prefix rather than the class name.
   */
  override fun toString(): String = "GQLCommentExtended(replies=$replies)"
}
