/*
 * Translates SubscriptionChannelName between the enum and its JSON string form. Reading goes
 * through CommonHelpers.readEnumString and SubscriptionChannelName.safeValueOf, and writing emits
 * rawValue as a bare value. SubscriptionChannelInput_InputAdapter calls toJson right after naming
 * its required name key, so each channel input carries one.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SubscriptionChannelName
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object SubscriptionChannelName_ResponseAdapter : Adapter<SubscriptionChannelName> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SubscriptionChannelName = SubscriptionChannelName.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionChannelName
  ) {
    writer.value(value.rawValue)
  }
}
