/*
 * Converts EventTrackingActionType to and from a bare JSON string, and
 * EventTrackingActionInput_InputAdapter uses it to write the action field.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EventTrackingActionType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object EventTrackingActionType_ResponseAdapter : Adapter<EventTrackingActionType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventTrackingActionType {
    // If nextString yields null, the !! throws NullPointerException; otherwise safeValueOf
    // resolves the text.
    val rawValue = reader.nextString()!!
    return EventTrackingActionType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EventTrackingActionType,
  ) {
    // Writes rawValue, not the Kotlin constant name.
    writer.value(value.rawValue)
  }
}
