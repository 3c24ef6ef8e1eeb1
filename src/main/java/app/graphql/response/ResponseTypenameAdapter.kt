/*
 * Converts PageInfo5 to and from JSON. Reading scans the object for __typename, then reads the
 * same object again through PageInfoAdapter for the pagination fields. Writing emits __typename
 * followed by whatever PageInfoAdapter writes, with no object wrapper of its own.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfo5

object ResponseTypenameAdapter : Adapter<PageInfo5> {
  /**
   * Only __typename is matched here; every other name is left to the second pass through
   * PageInfoAdapter.
   */
  private val FIELD_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PageInfo5 {
    var tmp0_typename: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> tmp0_typename = Adapters.StringAdapter.fromJson(
                reader, customScalarAdapters)
        else -> break
      }
    }
    // Go back to the start of the object so the pagination fields are read from it too.
    reader.rewind()
    // This read must come after the rewind, or PageInfoAdapter would start at the end of the
    // object.
    val tmp1_pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
    // tmp0_typename!! throws if the object had no __typename.
    return PageInfo5(
      __typename = tmp0_typename!!,
      gQLPagination = tmp1_pagination
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageInfo5
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Pagination fields are written flat into the same object, which matches how fromJson reads
    // both parts from one object.
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
  }
}
