package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AutoLicensingSetting
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

public object AutoLicensingSetting_ResponseAdapter : Adapter<AutoLicensingSetting> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AutoLicensingSetting {
    // The !! rejects a JSON null, so this adapter only accepts a string value.
    val rawValue = reader.nextString()!!
    return AutoLicensingSetting.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AutoLicensingSetting,
  ) {
    // Writes rawValue so the output matches the string fromJson accepts.
    writer.value(value.rawValue)
  }
}
