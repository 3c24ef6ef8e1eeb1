package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.PhotoKeyword
import app.graphql.response.KeywordAdapter
import json.JsonReader
import json.JsonWriter

/**
 * Reads one keyword: __typename first, then the keyword fragment fields.
 */
public data object KeywordFragmentAdapter : Adapter<PhotoKeyword> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoKeyword {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // This skipValue must run before KeywordAdapter.read, and the order must be kept.
    reader.skipValue()

    val keyword = KeywordAdapter.read(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException, and that fails the enclosing list read.
    return PhotoKeyword(
      typename = typename!!,
      keyword = keyword
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PhotoKeyword
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    KeywordAdapter.write(writer, customScalarAdapters, value.keyword)
  }
}
