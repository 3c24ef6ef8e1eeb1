/*
 * Reads GalleryPrivacy from a JSON string via safeValueOf and writes it back as its rawValue, so
 * both directions use the same string form.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object GalleryPrivacy_ResponseAdapter : Adapter<GalleryPrivacy> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryPrivacy {
    val rawValue = reader.nextString()!!
    return GalleryPrivacy.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GalleryPrivacy,
  ) {
    // Writing rawValue keeps the output in the same string form that fromJson passes to
    // safeValueOf.
    writer.value(value.rawValue)
  }
}
