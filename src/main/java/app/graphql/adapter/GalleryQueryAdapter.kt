/*
 * Reads and writes GalleryData, whose single "gallery" field is an optional Gallery3 object. The
 * value goes through a nullable wrapper around GalleryFragmentAdapter with the second obj argument
 * set to true. That flag matters because GalleryFragmentAdapter calls reader.rewind to parse the
 * same object twice.
 */
package app.graphql.adapter

import app.graphql.operations.Gallery3
import app.graphql.operations.GalleryData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GalleryQueryAdapter : Adapter<GalleryData> {
  val RESPONSE_NAMES = listOf("gallery")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryData {
    var _gallery: Gallery3? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _gallery = Adapters.nullable(Adapters.obj(GalleryFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If "gallery" never matched, the local stays null and GalleryData is built with gallery =
    // null rather than failing.
    return GalleryData(
      gallery = _gallery
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryData) {
    writer.name("gallery")
    Adapters.nullable(Adapters.obj(GalleryFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.gallery)
  }
}
