package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SubscriptionChannelInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * name is always written. The push and email flags are written only when each is an F_2, so an
 * unset flag sends no key.
 */
public object SubscriptionChannelInput_InputAdapter : a_2<SubscriptionChannelInput> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: SubscriptionChannelInput
  ) {
    writer.name("name")
    // The name goes out as the SubscriptionChannelName raw value.
    SubscriptionChannelName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)

    // Optional fields are written only when a value is present
    if (value.pushEnabled is F_2) {
        writer.name("pushEnabled")
        c_2.d(c_2.i).toJson(writer, customScalarAdapters, value.pushEnabled)
    }

    if (value.emailEnabled is F_2) {
        writer.name("emailEnabled")
        c_2.d(c_2.i).toJson(writer, customScalarAdapters, value.emailEnabled)
    }
  }

  /**
   * fromJson always throws, because this type only appears in requests.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      SubscriptionChannelInput = throw IllegalStateException("Input type used in output position")
}
