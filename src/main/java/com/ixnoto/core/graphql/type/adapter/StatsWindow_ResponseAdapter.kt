package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsWindow
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object StatsWindow_ResponseAdapter : a_2<StatsWindow> {
  /**
   * Decoding goes through StatsWindow.safeValueOf, so any fallback for unknown raw values lives
   * there.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StatsWindow = StatsWindow.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: StatsWindow
  ) {
    // Only the enum's rawValue is written, not its Kotlin name.
    writer.value(value.rawValue)
  }
}
