/*
 * Converts FlagGalleryData, whose optional flagGallery object is read and written by
 * GalleryLegacyIdAdapter, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FlagGallery
import app.graphql.operations.FlagGalleryData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FlagGalleryAdapter : Adapter<FlagGalleryData> {
  val RESPONSE_NAMES: List<String> = listOf("flagGallery")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FlagGalleryData {
    var _flagGallery: FlagGallery? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Adapters.nullable returns null for a JSON null, so flagGallery ends up null both when
        // the field is null and when it is absent.
        0 -> _flagGallery = Adapters.nullable(Adapters.obj(GalleryLegacyIdAdapter, false))
            .fromJson(reader, customScalarAdapters) as FlagGallery?
        else -> break
      }
    }
    return FlagGalleryData(
      flagGallery = _flagGallery
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FlagGalleryData
  ) {
    writer.name("flagGallery")
    // A null value is written as JSON null; otherwise GalleryLegacyIdAdapter writes the nested
    // galleryLegacyId object.
    Adapters.nullable(Adapters.obj(GalleryLegacyIdAdapter,
        false)).toJson(writer, customScalarAdapters, value.flagGallery)
  }
}
