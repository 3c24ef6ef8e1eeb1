package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object PaginationWrapperAdapter2 : Adapter<PageInfo9> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo9 {
    var typename: String? = null
    while(true) {
      when(reader.O(typenameField)) {
        0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // Rewinds so PageInfoAdapter can read pagination fields from the object's start; without it,
    // fields seen before the loop stopped would be lost.
    reader.g()
    val pagination0 = PageInfoAdapter.read(reader, customScalarAdapters)
    return PageInfo9(
      typename = typename!!,
      pagination = pagination0
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageInfo9,
  ) {
    writer.a0("__typename")
    Adapters.a.toJson(writer, customScalarAdapters, value.typename)
    // Pagination fields go into the same object as __typename rather than a nested one.
    PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
  }
}
