/*
 * Reads and writes PhotoKeyword, which combines __typename with the keyword fragment produced by
 * KeywordAdapter. Parsing scans the object once for __typename, rewinds, and lets
 * KeywordAdapter.read scan it again for its own fields. Writing puts __typename and then the
 * fragment's fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoKeyword
import app.graphql.response.KeywordAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object KeywordFragmentAdapter : Adapter<PhotoKeyword> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoKeyword {
    var typename: String? = null

    // Only __typename is selected on this pass; other keys are skipped here and picked up by the
    // fragment reader after the rewind.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()

    val keyword = KeywordAdapter.read(reader, customScalarAdapters)

    // The !! throws a NullPointerException if __typename never appeared.
    return PhotoKeyword(
      __typename = typename!!,
      gQLAiDataKeyword = keyword
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PhotoKeyword
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    KeywordAdapter.write(writer, customScalarAdapters, value.gQLAiDataKeyword)
  }
}
