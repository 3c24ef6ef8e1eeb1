package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object StatsTrackingViewType_ResponseAdapter : a_2<StatsTrackingViewType> {
  /**
   * The raw value read from the reader goes through safeValueOf, so the mapping of unrecognized
   * strings is decided there.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StatsTrackingViewType = StatsTrackingViewType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: StatsTrackingViewType
  ) {
    // The rawValue is written back, so a value read by fromJson is written out the same way.
    writer.value(value.rawValue)
  }
}
