/*
 * Translates PhotoSort between its enum form and the raw string used in GraphQL JSON.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoSort

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoSort_ResponseAdapter : Adapter<PhotoSort> {
  /**
   * The !! makes a null string token fail before safeValueOf is reached, so a missing value
   * surfaces as an exception rather than a default.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoSort = PhotoSort.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoSort
  ) {
    writer.value(value.rawValue)
  }
}
