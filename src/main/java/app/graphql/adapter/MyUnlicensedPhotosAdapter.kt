/*
 * Converts MyUnlicensedPhotosData, whose optional myUnlicensedPhotos object is handled by
 * TypedProfileAdapter, imported as StoryEntry, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyUnlicensedPhotos
import app.graphql.operations.MyUnlicensedPhotosData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.TypedProfileAdapter as StoryEntry

object MyUnlicensedPhotosAdapter : Adapter<MyUnlicensedPhotosData> {
  val RESPONSE_NAMES: List<String> = listOf("myUnlicensedPhotos")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MyUnlicensedPhotosData {
    var _myUnlicensedPhotos: MyUnlicensedPhotos? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The true flag makes Adapters.obj buffer the whole object before StoryEntry reads it,
        // which allows a reader of that object to rewind. A JSON null gives null through
        // Adapters.nullable.
        0 -> _myUnlicensedPhotos = Adapters.nullable(Adapters.obj(StoryEntry,
            true)).fromJson(reader, customScalarAdapters) as MyUnlicensedPhotos?
        else -> break
      }
    }
    return MyUnlicensedPhotosData(
      myUnlicensedPhotos = _myUnlicensedPhotos
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MyUnlicensedPhotosData
  ) {
    writer.name("myUnlicensedPhotos")
    // Writing uses the same nullable wrapper and buffered flag as reading.
    Adapters.nullable(Adapters.obj(StoryEntry,
        true)).toJson(writer, customScalarAdapters, value.myUnlicensedPhotos)
  }
}
