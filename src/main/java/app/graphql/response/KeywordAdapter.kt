/*
 * Reads and writes a keyword entry as AiDataKeyword2 through the companion's read and write, which
 * callers use directly because the class itself is abstract. read fills keyword and probability in
 * whatever order the keys arrive and then builds the result. write emits the same two keys in list
 * order into an object the caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public abstract class KeywordAdapter : Adapter<AiDataKeyword2> {
  public companion object {
    public val FIELD_NAMES: List<String> = listOf(
        "keyword",
        "probability"
    )

    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AiDataKeyword2 {
      var keyword: String? = null
      var probability: Double? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> keyword = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> probability = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: if either key is absent or null, the !! throws
      // NullPointerException, so an object carrying only keyword fails here.
      return AiDataKeyword2(
        keyword!!,
        probability!!,
      )
    }

    public fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AiDataKeyword2
    ) {
      writer.name("keyword")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.keyword)
      writer.name("probability")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, `value`.probability)
    }
  }
}
