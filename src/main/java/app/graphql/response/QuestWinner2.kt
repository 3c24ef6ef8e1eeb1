package app.graphql.response

import com.apollographql.apollo3.api.Fragment

/**
 * Photo and topic are both optional in a quest winner.
 */
data class QuestWinner2 (
  val photo: Photo3?,
  val topic: Topic?
) : Fragment.Data {
  override fun toString(): String = "GQLQuestWinner(photo=${photo}, topic=${topic})"
}
