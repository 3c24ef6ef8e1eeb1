package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.TabEnum
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object TabEnum_ResponseAdapter : a_2<TabEnum> {
  /**
   * TabEnum.safeValueOf converts the raw string that was read.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      TabEnum = TabEnum.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: TabEnum
  ) {
    // Only rawValue goes to the writer.
    writer.value(value.rawValue)
  }
}
