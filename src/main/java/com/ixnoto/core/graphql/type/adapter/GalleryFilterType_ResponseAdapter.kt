package com.ixnoto.core.graphql.type.adapter

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GalleryFilterType
import json.JsonReader
import json.JsonWriter

/**
 * Converts GalleryFilterType between the enum and its raw string form.
 */
internal object GalleryFilterType_ResponseAdapter : Adapter<GalleryFilterType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryFilterType {
    // A null token fails at the !! before any lookup is done.
    val rawValue = reader.nextString()!!
    return GalleryFilterType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GalleryFilterType,
  ) {
    // Writes rawValue, never the Kotlin constant name.
    writer.value(value.rawValue)
  }
}
