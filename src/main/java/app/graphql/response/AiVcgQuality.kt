/*
 * Holds a required typename and AI quality score data, with data as a read-only alias that returns
 * that same score object.
 */
package app.graphql.response

data class AiVcgQuality(
  val typename: String,
  val aiQualityScoreData: AiQualityScoreData2,
) {
  val data: AiQualityScoreData2 get() = aiQualityScoreData

  override fun toString(): String =
      "AiVcgQuality(__typename=$typename, gQLAiQualityScoreData=$aiQualityScoreData)"
}
