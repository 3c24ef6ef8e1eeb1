/*
 * Converts MyPhotosData2 by reading __typename, rewinding, and then reading the same object
 * through ConnectionAdapter6.readConnection into gQLPhotosList. MyPhotosAdapter calls this adapter
 * through obj with the flag true, and the rewind depends on the reader it receives.
 */
package app.graphql.adapter

import app.graphql.operations.MyPhotosData2
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object PhotoAdapter4 : Adapter<MyPhotosData2> {
  val RESPONSE_NAMES: List<String> = "__typename".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MyPhotosData2 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Back to the start of the object so the fragment reads its own fields.
    reader.rewind()
    // readConnection must run after the rewind, since it reads the object from its start.
    val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)
    // If __typename was absent, !! throws NullPointerException.
    return MyPhotosData2(
      __typename = typename!!,
      gQLPhotosList = photosList,
      )
  }

  /**
   * Writes __typename and then delegates the rest of the object's fields to writeConnection,
   * without opening or closing the object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      MyPhotosData2) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val data = value.gQLPhotosList
    ConnectionAdapter6.writeConnection(writer, customScalarAdapters, data)

  }
}
