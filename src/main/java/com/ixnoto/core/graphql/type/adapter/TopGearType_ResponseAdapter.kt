/*
 * Handles TopGearType as a plain JSON string. fromJson takes the text from
 * CommonHelpers.readEnumString and looks it up with TopGearType.safeValueOf. toJson writes
 * rawValue without a key, leaving key placement to the enclosing adapter.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.TopGearType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TopGearType_ResponseAdapter : Adapter<TopGearType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TopGearType = TopGearType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TopGearType
  ) {
    writer.value(value.rawValue)
  }
}
