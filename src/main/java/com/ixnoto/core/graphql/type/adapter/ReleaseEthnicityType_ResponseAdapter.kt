/*
 * Encodes and decodes ReleaseEthnicityType as a JSON string, reading one string token into
 * safeValueOf and writing the value's rawValue back out.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReleaseEthnicityType_ResponseAdapter : Adapter<ReleaseEthnicityType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReleaseEthnicityType {
    val rawValue = reader.nextString()!!
    return ReleaseEthnicityType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ReleaseEthnicityType,
  ) {
    // customScalarAdapters is unused in both directions here, because an enum value needs no
    // custom scalar lookup.
    writer.value(value.rawValue)
  }
}
