package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.TargetType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object TargetType_ResponseAdapter : a_2<TargetType> {
  /**
   * TargetType.safeValueOf decides how an unrecognized raw string is handled.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      TargetType = TargetType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: TargetType
  ) {
    // Writes the rawValue string, which matches fromJson.
    writer.value(value.rawValue)
  }
}
