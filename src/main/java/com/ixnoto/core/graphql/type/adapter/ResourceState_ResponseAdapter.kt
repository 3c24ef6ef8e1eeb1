/*
 * Reads and writes ResourceState as a JSON string, mapping text to a constant through safeValueOf
 * and a constant to text through rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ResourceState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResourceState_ResponseAdapter : Adapter<ResourceState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceState {
    // The !! turns a null from the reader into an immediate exception rather than a null enum.
    val rawValue = reader.nextString()!!
    return ResourceState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ResourceState,
  ) {
    writer.value(value.rawValue)
  }
}
