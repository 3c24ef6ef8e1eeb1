package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SubscriptionChannelInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * name is always written. The push and email flags are written only when each is an Optional.Present, so an
 * unset flag sends no key.
 */
public object SubscriptionChannelInput_InputAdapter : Adapter<SubscriptionChannelInput> {
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionChannelInput
  ) {
    writer.name("name")
    // The name goes out as the SubscriptionChannelName raw value.
    SubscriptionChannelName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)

    // Optional fields are written only when a value is present
    if (value.pushEnabled is Optional.Present) {
        writer.name("pushEnabled")
        Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.pushEnabled)
    }

    if (value.emailEnabled is Optional.Present) {
        writer.name("emailEnabled")
        Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.emailEnabled)
    }
  }

  /**
   * fromJson always throws, because this type only appears in requests.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SubscriptionChannelInput = throw IllegalStateException("Input type used in output position")
}
