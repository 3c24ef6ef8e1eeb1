/*
 * Reads an AiDataStatusType from a JSON string via safeValueOf and writes it back as its rawValue,
 * so reading and writing work on the same raw text.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AiDataStatusType_ResponseAdapter : Adapter<AiDataStatusType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AiDataStatusType {
    val rawValue = reader.nextString()!!
    return AiDataStatusType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AiDataStatusType,
  ) {
    // Writes a JSON string, not an object or a number.
    writer.value(value.rawValue)
  }
}
