/*
 * Reads and writes GallerySort as a JSON string: fromJson resolves the text with safeValueOf, and
 * toJson writes rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GallerySort
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object GallerySort_ResponseAdapter : Adapter<GallerySort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GallerySort {
    // A null token breaks here on the !!, so this adapter works only in non-null positions.
    val rawValue = reader.nextString()!!
    return GallerySort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GallerySort,
  ) {
    writer.value(value.rawValue)
  }
}
