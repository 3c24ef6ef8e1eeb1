package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EventTrackingActionInput
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Writes all six fields unconditionally. This file imports no F_2, so no key here can be left out.
 */
public object EventTrackingActionInput_InputAdapter : a_2<EventTrackingActionInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      EventTrackingActionInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: EventTrackingActionInput,
  ) {
    writer.name("id")
    c_2.a.toJson(writer, customScalarAdapters, value.id)
    writer.name("action")
    // action is written through the enum adapter, which emits its raw string.
    EventTrackingActionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)
    writer.name("createdAt")
    c_2.a.toJson(writer, customScalarAdapters, value.createdAt)
    writer.name("requestPath")
    c_2.a.toJson(writer, customScalarAdapters, value.requestPath)
    writer.name("membershipTier")
    c_2.a.toJson(writer, customScalarAdapters, value.membershipTier)
    writer.name("data")
    c_2.a.toJson(writer, customScalarAdapters, value.data)
  }
}
