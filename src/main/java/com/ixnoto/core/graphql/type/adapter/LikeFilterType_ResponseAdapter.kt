/*
 * Reads LikeFilterType from a JSON string via safeValueOf and writes it as its rawValue string, so
 * both directions share one text form.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LikeFilterType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LikeFilterType_ResponseAdapter : Adapter<LikeFilterType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeFilterType {
    val rawValue = reader.nextString()!!
    return LikeFilterType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikeFilterType,
  ) {
    // Output is only the raw string; any field name was written by the caller before this call.
    writer.value(value.rawValue)
  }
}
