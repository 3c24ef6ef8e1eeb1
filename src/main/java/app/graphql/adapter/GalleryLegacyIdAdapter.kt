package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.FlagGallery
import json.JsonReader
import json.JsonWriter

/**
 * Single required field: galleryLegacyId must be present and non-null.
 */
object GalleryLegacyIdAdapter : Adapter<FlagGallery> {
  val RESPONSE_NAMES: List<String> = listOf("galleryLegacyId")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FlagGallery {
    var _galleryLegacyId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Non-null string adapter, so a JSON null identifier fails at read time.
        0 -> _galleryLegacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if the key never appeared.
    return FlagGallery(
      galleryLegacyId = _galleryLegacyId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FlagGallery
  ) {
    writer.name("galleryLegacyId")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)
  }
}
