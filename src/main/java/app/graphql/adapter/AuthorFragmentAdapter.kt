/*
 * Reads and writes PageInfo6, an object that pairs its __typename with a fragment read by
 * PageInfoAdapter. Parsing takes two passes over the same JSON object: first for __typename, then,
 * after a rewind, for the fragment's fields. Writing emits __typename and then lets
 * PageInfoAdapter add its own fields to the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PageInfo6
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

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

    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()

    val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

    // A missing __typename makes the !! throw a NullPointerException.
    return PageInfo6(
      __typename = typename!!,
      gQLPagination = pagination
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageInfo6
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
  }
}
