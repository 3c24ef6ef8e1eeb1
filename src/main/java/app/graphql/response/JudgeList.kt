/*
 * Pairs a typename with quest judge data, both required.
 */
package app.graphql.response

data class JudgeList(
  val typename: String,
  val judge: QuestJudgeData,
) {
  override fun toString(): String = "JudgeList(__typename=$typename, gQLQuestJudge=$judge)"
}
