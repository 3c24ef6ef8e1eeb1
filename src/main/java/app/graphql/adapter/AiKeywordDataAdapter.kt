/*
 * Maps the getAiKeywordData response name to AiKeywordData. The value is a JSON array whose
 * entries may each be null, and every non-null entry is an object handled by
 * PhotoWithKeywordsAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.AiKeywordData
import app.graphql.operations.GetAiKeywordDatum
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object AiKeywordDataAdapter : Adapter<AiKeywordData> {
  val RESPONSE_NAMES: List<String> = "getAiKeywordData".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AiKeywordData {
    var aiKeywordData: List<GetAiKeywordDatum?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Null entries keep their place in the list. For example, [null, {...}] gives a list of
        // size 2 with null at index 0.
        0 -> aiKeywordData =
            Adapters.list(Adapters.nullable(Adapters.obj(PhotoWithKeywordsAdapter,
            true))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The list itself is required: if getAiKeywordData is absent, !! throws NullPointerException,
    // while an empty array yields an empty list.
    return AiKeywordData(
      aiKeywordData = aiKeywordData!!,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      AiKeywordData) {
    writer.name("getAiKeywordData")
    Adapters.list(Adapters.nullable(Adapters.obj(PhotoWithKeywordsAdapter, true))).toJson(writer,
        customScalarAdapters, value.aiKeywordData)

  }
}
