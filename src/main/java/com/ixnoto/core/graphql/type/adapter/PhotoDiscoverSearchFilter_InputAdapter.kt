/*
 * Writes a PhotoDiscoverSearchFilter as the key and value fields of a GraphQL input object.
 * PhotoDiscoverFilterType_ResponseAdapter writes the enum key and StringAdapter writes the text
 * value.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoDiscoverSearchFilter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoDiscoverSearchFilter_InputAdapter : Adapter<PhotoDiscoverSearchFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoDiscoverSearchFilter {
    // Input objects are only ever sent, so reading one always fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoDiscoverSearchFilter
  ) {
    // There is no beginObject or endObject here, so the caller must open and close the surrounding
    // object.
    writer.name("key")
    PhotoDiscoverFilterType_ResponseAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
