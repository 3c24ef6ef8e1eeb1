package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EventTrackingActionType
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps EventTrackingActionType to and from its raw string. Unknown strings go to safeValueOf.
 */
public object EventTrackingActionType_ResponseAdapter : a_2<EventTrackingActionType> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      EventTrackingActionType {
    // The !! throws if the reader yields null for this value.
    val rawValue = reader.nextString()!!
    return EventTrackingActionType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: EventTrackingActionType,
  ) {
    writer.value(value.rawValue)
  }
}
