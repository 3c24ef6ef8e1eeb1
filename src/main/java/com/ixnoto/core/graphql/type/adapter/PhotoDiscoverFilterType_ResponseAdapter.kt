/*
 * Converts PhotoDiscoverFilterType values to and from their GraphQL string form, and
 * PhotoDiscoverSearchFilter_InputAdapter reuses its toJson to write the key field.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoDiscoverFilterType

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoDiscoverFilterType_ResponseAdapter : Adapter<PhotoDiscoverFilterType> {
  /**
   * Reads one string token and maps it through safeValueOf, and a null token fails the !! check.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoDiscoverFilterType = PhotoDiscoverFilterType.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoDiscoverFilterType
  ) {
    writer.value(value.rawValue)
  }
}
