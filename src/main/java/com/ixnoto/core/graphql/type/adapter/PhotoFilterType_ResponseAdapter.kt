/*
 * Maps PhotoFilterType values to their raw GraphQL strings and back, and
 * PhotoSearchFilter_InputAdapter uses toJson to write its key.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoFilterType

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoFilterType_ResponseAdapter : Adapter<PhotoFilterType> {
  /**
   * Reads a string token and resolves it with safeValueOf, and a null token fails at the !! check.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoFilterType = PhotoFilterType.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoFilterType
  ) {
    writer.value(value.rawValue)
  }
}
