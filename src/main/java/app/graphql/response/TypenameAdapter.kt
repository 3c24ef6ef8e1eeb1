/*
 * Reads a PageInfo12 by taking __typename from the object, rewinding, and letting PageInfoAdapter
 * read the same object for the pagination fields. toJson writes __typename and then the pagination
 * fields into one object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING")
internal object TypenameAdapter : Adapter<PageInfo12> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo12 {
    var typename: String? = null

    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Go back to the start of the object so the fragment adapter reads it again.
    reader.rewind()
    val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

    // The object must carry __typename; otherwise typename!! throws NullPointerException.
    return PageInfo12(
      __typename = typename!!,
      gQLPagination = pagination
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo12) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written before this call, so the pagination fields land in the same object as
    // __typename.
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
  }
}
