/*
 * Defines the SuggestKeywords query, which asks for keyword suggestions with probabilities for one
 * photo on behalf of one user. The client reads the document, name and id, serializes the
 * variables and parses the reply through adapter().
 */
package app.graphql.operations

import app.graphql.adapter.GetPhotoKeywordsAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class SuggestKeywordsQuery(val photoId: String, val userId: String) : Query<PhotoKeywordsData> {

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * Both ids are required, so each is always written as a string, photoId first.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("photoId").apply {
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@SuggestKeywordsQuery.photoId)
    }
    writer.name("userId").apply {
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@SuggestKeywordsQuery.userId)
    }
  }

  override fun adapter(): Adapter<PhotoKeywordsData> = Adapters.obj(GetPhotoKeywordsAdapter, false)

  companion object {
    val OPERATION_ID = "6416d7dd1e8287cf58b8c1c9c05fd88cec1cadee3ffea3b5ef228f98b0f58204"

    val OPERATION_DOCUMENT =
      "query SuggestKeywords(\$photoId: ID!, \$userId: ID!) { getPhotoKeywords(photoId: \$photoId, userId: \$userId) { __typename ...GQLAiDataKeyword } }  fragment GQLAiDataKeyword on Keyword { keyword probability }"

    val OPERATION_NAME = "SuggestKeywords"
  }

  /**
   * Declares the response root as a field named data of the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
