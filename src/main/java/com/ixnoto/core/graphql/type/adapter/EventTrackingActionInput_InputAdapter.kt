package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EventTrackingActionInput
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
    writer.a0("id")
    c_2.a.toJson(writer, customScalarAdapters, value.id)
    writer.a0("action")
    // action is written through the enum adapter, which emits its raw string.
    EventTrackingActionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)
    writer.a0("createdAt")
    c_2.a.toJson(writer, customScalarAdapters, value.createdAt)
    writer.a0("requestPath")
    c_2.a.toJson(writer, customScalarAdapters, value.requestPath)
    writer.a0("membershipTier")
    c_2.a.toJson(writer, customScalarAdapters, value.membershipTier)
    writer.a0("data")
    c_2.a.toJson(writer, customScalarAdapters, value.data)
  }
}
