/*
 * Converts CardPhotos to and from JSON in two passes. fromJson first scans the object for
 * "__typename", then rewinds and lets EdgesPageInfoAdapter.parse read the whole object again for
 * the fragment's fields. toJson does the same in reverse: it writes "__typename" first and then
 * hands the fragment part to EdgesPageInfoAdapter.write.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConnectionAdapter4 : Adapter<CardPhotos> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CardPhotos {
    var typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment fields are read from the start of the object.
    reader.rewind()
    val photoCovers = EdgesPageInfoAdapter.parse(reader, customScalarAdapters)

    // The `!!` throws a NullPointerException when no "__typename" key was read, so the input must
    // carry that key.
    return CardPhotos(
      __typename = typename!!,
      gQLCardPhotoCoverList = photoCovers
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CardPhotos
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fieldNames = EdgesPageInfoAdapter.RESPONSE_NAMES
    EdgesPageInfoAdapter.write(writer, customScalarAdapters, value.photoCovers)
  }
}
