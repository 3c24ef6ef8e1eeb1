/*
 * Serializes TargetType as a JSON string holding its rawValue, and parses one by passing the
 * result of CommonHelpers.readEnumString to TargetType.safeValueOf. The adapter is a stateless
 * object, so one instance serves every call.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.TargetType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TargetType_ResponseAdapter : Adapter<TargetType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TargetType = TargetType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TargetType
  ) {
    writer.value(value.rawValue)
  }
}
