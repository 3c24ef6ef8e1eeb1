/*
 * Apollo fragment data carrying a photo id and seven nested objects, none of them nullable.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLAiQualityData(
  val photoId: String,
  val aiVcgQuality: AiVcgQuality,
  val copyright: Copyright,
  val keywords: Keywords2,
  val nsfw: Nsfw,
  val qualityTier: QualityTier,
  val title: TitleWithAiData,
  val human: Human
) : Fragment.Data
