/*
 * Serializes a PhotoSearchFilter into its key and value fields on every call.
 * PhotoFilterType_ResponseAdapter writes the key's raw string and StringAdapter writes the value.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoSearchFilter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoSearchFilter_InputAdapter : Adapter<PhotoSearchFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoSearchFilter {
    // Reading is not supported for input types and always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoSearchFilter
  ) {
    // Only the fields are written here, and the enclosing braces come from the caller.
    writer.name("key")
    PhotoFilterType_ResponseAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
