package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * Photo and topic are both optional in a quest winner.
 */
data class QuestWinner2 (
  val photo: Photo3?,
  val topic: Topic?
) : x_2 {
  override fun toString(): String = "GQLQuestWinner(photo=${photo}, topic=${topic})"
}
