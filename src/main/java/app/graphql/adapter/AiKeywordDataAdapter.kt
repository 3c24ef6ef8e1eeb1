package app.graphql.adapter

import app.graphql.operations.AiKeywordData
import operations.PhotoWithKeywordList
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * The JSON key is "getAiKeywordData" while the property is aiKeywordData. Both fromJson and toJson
 * use the JSON key.
 */
internal object AiKeywordDataAdapter : a_2<AiKeywordData> {
  val RESPONSE_NAMES: List<String> = "getAiKeywordData".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      AiKeywordData {
    var aiKeywordData: List<PhotoWithKeywordList?>? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> aiKeywordData =
            c_2.a(c_2.b(c_2.c(PhotoWithKeywordsAdapter,
            true))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only the list itself is forced non-null with `!!`. Its element type allows null entries.
    return AiKeywordData(
      aiKeywordData = aiKeywordData!!,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      AiKeywordData) {
    writer.a0("getAiKeywordData")
    c_2.a(c_2.b(c_2.c(PhotoWithKeywordsAdapter, true))).toJson(writer,
        customScalarAdapters, value.aiKeywordData)

  }
}
