/*
 * Writes a GallerySearchFilter as a key/value pair of request JSON. The key is a GalleryFilterType
 * written by that enum's adapter, and the value is a plain string. Only writing is supported.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GallerySearchFilter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object GallerySearchFilter_InputAdapter : Adapter<GallerySearchFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GallerySearchFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GallerySearchFilter,
  ) {
    writer.name("key")
    // Delegating to GalleryFilterType_ResponseAdapter puts the enum's rawValue string on the wire,
    // the same form that adapter reads back.
    GalleryFilterType_ResponseAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
