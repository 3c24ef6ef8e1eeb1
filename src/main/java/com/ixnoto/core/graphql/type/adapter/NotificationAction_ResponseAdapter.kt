/*
 * Encodes and decodes NotificationAction as a single JSON string, using safeValueOf for incoming
 * text and rawValue for outgoing.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.NotificationAction
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NotificationAction_ResponseAdapter : Adapter<NotificationAction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NotificationAction {
    // nextString consumes one token, and the !! rejects a null result with a NullPointerException.
    val rawValue = reader.nextString()!!
    return NotificationAction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NotificationAction,
  ) {
    writer.value(value.rawValue)
  }
}
