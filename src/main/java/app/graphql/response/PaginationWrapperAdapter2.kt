/*
 * Converts PageInfo9 to and from JSON. Reading finds __typename, rewinds, and lets PageInfoAdapter
 * build the pagination from the same object. Writing emits __typename, then has PageInfoAdapter
 * write its fields into that object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaginationWrapperAdapter2 : Adapter<PageInfo9> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo9 {
    var typename: String? = null
    while(true) {
      when(reader.selectName(typenameField)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // The __typename scan has advanced the reader, so rewinding lets PageInfoAdapter start from
    // the object's first field.
    reader.rewind()
    val pagination0 = PageInfoAdapter.fromJson(reader, customScalarAdapters)
    // typename!! throws when __typename was absent.
    return PageInfo9(
      __typename = typename!!,
      gQLPagination = pagination0
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageInfo9,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
  }
}
