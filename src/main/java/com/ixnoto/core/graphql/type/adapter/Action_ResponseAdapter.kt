/*
 * Reads and writes Action values as bare JSON strings, pairing reader.nextString with
 * Action.safeValueOf on input and rawValue on output.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.Action
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object Action_ResponseAdapter : Adapter<Action> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Action {
    val rawValue = reader.nextString()!!
    return Action.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Action,
  ) {
    // Emits rawValue, the same text that fromJson passes to safeValueOf when reading it back.
    writer.value(value.rawValue)
  }
}
