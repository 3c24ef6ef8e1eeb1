/*
 * Converts PageInfo7 to and from JSON in two stages. fromJson pulls "__typename", rewinds, and has
 * PageInfoAdapter parse the full object into the pagination fragment. toJson writes "__typename"
 * and then lets PageInfoAdapter.toJson emit the fragment's fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter2 : Adapter<PageInfo7> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo7 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment fields are read from the start of the object.
    reader.rewind()
    // The rewind lets PageInfoAdapter see the object from its first field, including any fields
    // the loop above skipped past.
    val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

    // A missing "__typename" leaves typename null, and the `!!` then throws a
    // NullPointerException.
    return PageInfo7(
      __typename = typename!!,
      gQLPagination = pagination
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageInfo7
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fieldNames = PageInfoAdapter.FIELD_NAMES
    PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
  }
}
