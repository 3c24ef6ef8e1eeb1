/*
 * Converts AiDataResultType to and from its JSON string form, reading one string token into
 * safeValueOf and writing the constant's rawValue back.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AiDataResultType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AiDataResultType_ResponseAdapter : Adapter<AiDataResultType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AiDataResultType {
    // If nextString returns null, the !! throws NullPointerException.
    val rawValue = reader.nextString()!!
    return AiDataResultType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AiDataResultType,
  ) {
    writer.value(value.rawValue)
  }
}
