/*
 * Reads and writes PickedStreams as its raw GraphQL string, resolving incoming strings with
 * safeValueOf.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PickedStreams

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PickedStreams_ResponseAdapter : Adapter<PickedStreams> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PickedStreams = PickedStreams.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PickedStreams
  ) {
    // Writes rawValue, which is the same string that safeValueOf receives on the way in.
    writer.value(value.rawValue)
  }
}
