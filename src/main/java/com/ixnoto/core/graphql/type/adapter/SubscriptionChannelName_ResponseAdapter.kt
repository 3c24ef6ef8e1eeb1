package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SubscriptionChannelName
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object SubscriptionChannelName_ResponseAdapter : a_2<SubscriptionChannelName> {
  /**
   * Decoding goes through SubscriptionChannelName.safeValueOf, so how unmatched raw strings map is
   * decided there, not here.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      SubscriptionChannelName = SubscriptionChannelName.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: SubscriptionChannelName
  ) {
    // Writes rawValue, the same form that fromJson reads.
    writer.value(value.rawValue)
  }
}
