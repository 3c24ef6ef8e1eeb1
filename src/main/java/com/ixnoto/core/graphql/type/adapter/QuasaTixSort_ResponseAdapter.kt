package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.QuasaTixSort

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Enum adapter for QuasaTixSort. A JSON null here throws through !! instead of decoding to null.
 */
object QuasaTixSort_ResponseAdapter : Adapter<QuasaTixSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      QuasaTixSort = QuasaTixSort.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QuasaTixSort
  ) {
    // Writes the schema's raw name so the server recognizes the value.
    writer.value(value.rawValue)
  }
}
