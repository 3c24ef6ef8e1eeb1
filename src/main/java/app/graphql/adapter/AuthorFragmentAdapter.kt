package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.PageInfo6
import app.graphql.response.PageInfoAdapter
import json.JsonReader
import json.JsonWriter

/**
 * Reads __typename, then the pagination fragment fields, without any type check.
 */
public data object AuthorFragmentAdapter : Adapter<PageInfo6> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PageInfo6 {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // This skipValue runs before PageInfoAdapter.read, and that order must be kept.
    reader.skipValue()

    val pagination = PageInfoAdapter.read(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException through the !!.
    return PageInfo6(
      typename = typename!!,
      pagination = pagination
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageInfo6
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
  }
}
