/*
 * Converts GalleryFilterType between the enum and its JSON string.
 * GallerySearchFilter_InputAdapter also calls it to write its key field.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GalleryFilterType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object GalleryFilterType_ResponseAdapter : Adapter<GalleryFilterType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryFilterType {
    // Reads the raw string and hands it to safeValueOf; a JSON null fails on the !! before any
    // lookup happens.
    val rawValue = reader.nextString()!!
    return GalleryFilterType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GalleryFilterType,
  ) {
    writer.value(value.rawValue)
  }
}
