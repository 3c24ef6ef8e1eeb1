/*
 * Query that fetches AI detection data, a title and keywords with probabilities, for one photo and
 * one user. Both ids are required and are always written as string variables. AiDataFieldAdapter
 * parses the response into AiDataResponse.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.utils.StringFormatter
import app.graphql.adapter.AiDataFieldAdapter
import com.apollographql.apollo3.api.CompiledField

class RecommendationAiDataQuery(
  val photoId: String,
  val userId: String
) : Query<AiDataResponse> {
  override fun id(): String = "2e329a265f1c735197bfd0cd5afe6981f4c655abacb30b95e44880f4ae0e8100"

  override fun name(): String = "RecommendationAiData"

  /**
   * getAiDetectionData is aliased, so the response JSON holds the result under the key aiData.
   */
  override fun document(): String =
      "query RecommendationAiData(${'$'}photoId: ID!, ${'$'}userId: ID!) { aiData: getAiDetectionData(photoId: ${'$'}photoId, userId: ${'$'}userId) { __typename ...GQLAiData } }  fragment GQLAiDataKeyword on Keyword { keyword probability }  fragment GQLAiData on LiveAiData { title keywords { __typename ...GQLAiDataKeyword } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Both variables are non-optional ID! values, so they are always written, with no default
    // handling.
    writer.name("photoId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, photoId)
    writer.name("userId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, userId)
  }

  /**
   * The response is parsed by AiDataFieldAdapter; false is passed through to Adapters.obj unchanged.
   */
  override fun adapter(): ResponseAdapter<AiDataResponse> = Adapters.obj(AiDataFieldAdapter, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecommendationAiDataQuery) return false
    if (photoId != other.photoId) return false
    if (userId != other.userId) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = photoId.hashCode()
    hashCode = hashCode * 31 + userId.hashCode()
    return hashCode
  }

  /**
   * Builds the text up to "userId=", then hands userId and the closing parenthesis to
   * StringFormatter.
   */
  override fun toString(): String =
      StringFormatter.appendStringAndClose(StringBuilder("RecommendationAiDataQuery(photoId=").append(photoId).append(", userId="), userId, ')')

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
