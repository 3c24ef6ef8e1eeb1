/*
 * Serializes an EventTrackingActionInput into six GraphQL input fields and refuses to deserialize.
 * Every field is written as a plain string through Adapters.StringAdapter, except action, which
 * goes to EventTrackingActionType_ResponseAdapter and so is emitted as the enum's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EventTrackingActionInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object EventTrackingActionInput_InputAdapter : Adapter<EventTrackingActionInput> {
  /**
   * Always throws IllegalStateException, so this adapter works in the write direction only.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventTrackingActionInput = throw IllegalStateException("Input type used in output position")

  /**
   * There are no Optional checks, so each call adds exactly six keys, in the order id, action,
   * createdAt, requestPath, membershipTier, data, to the object the caller has opened.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EventTrackingActionInput,
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("action")
    EventTrackingActionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)
    writer.name("createdAt")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
    writer.name("requestPath")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.requestPath)
    writer.name("membershipTier")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.membershipTier)
    // data is sent as one string, so any structure in it must already be encoded as text in
    // value.data.
    writer.name("data")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.data)
  }
}
