/*
 * Builds PageInfo5 from one JSON object. It first scans for __typename and then rewinds so
 * PageInfoAdapter reads its pagination fields from the start of the object. toJson writes
 * __typename followed by PageInfoAdapter's fields in the same object, without opening or closing
 * it.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfo5
import app.graphql.response.PageInfoAdapter

object PhotosAggregationNodeAdapter : Adapter<PageInfo5> {
  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo5 {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.notNullString.fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    reader.rewind()
    val paginationPage = PageInfoAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! throws NullPointerException when the field is absent, even though the
    // pagination page has already been read.
    return PageInfo5(
      __typename = __typename!!,
      gQLPagination = paginationPage
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo5) {
    writer.name("__typename")
    Adapters.notNullString.toJson(writer, customScalarAdapters, value.__typename)

    PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
  }
}
