/*
 * Pairs a topic's __typename with its quest topic fragment data.
 */
package app.graphql.response

data class Topic (
  val __typename: String,
  val gQLQuestTopic: QuestTopic2
)
