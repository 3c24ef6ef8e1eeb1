package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AiDataResultType
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

public object AiDataResultType_ResponseAdapter : Adapter<AiDataResultType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AiDataResultType {
    // The !! rejects a JSON null, so this adapter only accepts a string value.
    val rawValue = reader.nextString()!!
    return AiDataResultType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AiDataResultType,
  ) {
    // Writes rawValue so the output matches the string fromJson accepts.
    writer.value(value.rawValue)
  }
}
