/*
 * Writes a ProfileTabInput as two fields on every call. The name field is serialized by
 * TabEnum_ResponseAdapter and the visible field is a boolean.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ProfileTabInput

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileTabInput_InputAdapter : Adapter<ProfileTabInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProfileTabInput {
    // Input types are only serialized, so decoding always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProfileTabInput
  ) {
    // Field names must match the GraphQL input object, and the surrounding braces are written by
    // the caller.
    writer.name("name")
    TabEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("visible")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.visible)
  }
}
