/*
 * Converts StatsTrackingViewType to and from a bare JSON string. fromJson reads a string with
 * CommonHelpers.readEnumString and maps it through StatsTrackingViewType.safeValueOf, and toJson
 * writes the constant's rawValue. StatsTrackingViewEventInput_InputAdapter uses it for
 * object_type.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StatsTrackingViewType_ResponseAdapter : Adapter<StatsTrackingViewType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StatsTrackingViewType = StatsTrackingViewType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StatsTrackingViewType
  ) {
    writer.value(value.rawValue)
  }
}
