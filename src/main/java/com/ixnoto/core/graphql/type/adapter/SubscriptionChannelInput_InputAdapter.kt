package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SubscriptionChannelInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
    writer.a0("name")
    // The name goes out as the SubscriptionChannelName raw value.
    SubscriptionChannelName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)

    // Optional fields are written only when a value is present
    if (value.pushEnabled is F_2<*>) {
        writer.a0("pushEnabled")
        c_2.d(c_2.i).B(writer, customScalarAdapters, value.pushEnabled)
    }

    if (value.emailEnabled is F_2<*>) {
        writer.a0("emailEnabled")
        c_2.d(c_2.i).B(writer, customScalarAdapters, value.emailEnabled)
    }
  }

  /**
   * fromJson always throws, because this type only appears in requests.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      SubscriptionChannelInput = throw IllegalStateException("Input type used in output position")
}
