/*
 * Serializes CameraType as a JSON string in both directions: the string read goes through
 * safeValueOf, and the string written is the constant's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CameraType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CameraType_ResponseAdapter : Adapter<CameraType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CameraType {
    // The !! throws NullPointerException if no string is returned.
    val rawValue = reader.nextString()!!
    return CameraType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CameraType,
  ) {
    writer.value(value.rawValue)
  }
}
