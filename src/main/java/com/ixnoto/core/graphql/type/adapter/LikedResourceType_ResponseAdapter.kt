/*
 * Maps LikedResourceType to and from a single JSON string: fromJson reads the string and passes it
 * to safeValueOf, and toJson writes rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LikedResourceType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LikedResourceType_ResponseAdapter : Adapter<LikedResourceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedResourceType {
    val rawValue = reader.nextString()!!
    return LikedResourceType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikedResourceType,
  ) {
    // Writes a bare value with no field name; the caller writes any name first.
    writer.value(value.rawValue)
  }
}
