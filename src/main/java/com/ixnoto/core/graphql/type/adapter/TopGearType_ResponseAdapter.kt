package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.TopGearType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object TopGearType_ResponseAdapter : a_2<TopGearType> {
  /**
   * Decoding depends on TopGearType.safeValueOf for unexpected raw values.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      TopGearType = TopGearType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: TopGearType
  ) {
    // Writes the rawValue that fromJson reads back.
    writer.value(value.rawValue)
  }
}
