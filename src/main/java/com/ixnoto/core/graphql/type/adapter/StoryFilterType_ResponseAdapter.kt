package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StoryFilterType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object StoryFilterType_ResponseAdapter : a_2<StoryFilterType> {
  /**
   * Decoding relies on StoryFilterType.safeValueOf to handle raw strings it does not expect.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StoryFilterType = StoryFilterType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: StoryFilterType
  ) {
    // Writes rawValue, which pairs with the safeValueOf lookup in fromJson.
    writer.value(value.rawValue)
  }
}
