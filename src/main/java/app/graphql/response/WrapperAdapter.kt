/*
 * Reads a PageInfo10 by taking __typename and then handing the rewound object to PageInfoAdapter
 * for the pagination part. It writes the same two parts back into one object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object WrapperAdapter : Adapter<PageInfo10> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo10
      {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds so that PageInfoAdapter reads the object from its first field, including the field
    // the loop above stopped at.
    reader.rewind()
    val __pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
    // The !! throws if no __typename was read.
    return PageInfo10(typename = _typename!!, pagination = __pagination)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageInfo10,
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Pagination fields are written flat after __typename, in the object the caller has open.
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
  }

  public val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
