package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CampaignPositionEnum
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

public object CampaignPositionEnum_ResponseAdapter : Adapter<CampaignPositionEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CampaignPositionEnum {
    // The !! rejects a JSON null, so this adapter only accepts a string value.
    val rawValue = reader.nextString()!!
    return CampaignPositionEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CampaignPositionEnum,
  ) {
    // Writes rawValue so the output matches the string fromJson accepts.
    writer.value(value.rawValue)
  }
}
