/*
 * Pairs a photo ID with its Keywords result as Apollo fragment data, and toString prints it under
 * a GQL-prefixed name.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

public data class AiKeyWordsData(
  public val photoId: String,
  public val keywords: Keywords,
) : ResponseData {
  override fun toString(): String = "GQLAiKeyWordsData(photoId=$photoId, keywords=$keywords)"
}
