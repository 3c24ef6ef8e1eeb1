/*
 * Writes one SocialMediaItemInput as GraphQL input JSON, and fromJson throws because it cannot be
 * read back. name and visible are always written, while value is written only when it is Present.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SocialMediaItemInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialMediaItemInput_InputAdapter : Adapter<SocialMediaItemInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialMediaItemInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialMediaItemInput,
  ) {
    writer.name("name")
    // name reuses the enum adapter directly, so it goes out as that constant's rawValue string.
    SocialMediaEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    if (value.value is Present) {
      writer.name("value")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, value.value)
    }
    writer.name("visible")
    // visible is a non-optional Boolean, written as JSON true or false.
    Adapters.booleanAdapter.toJson(writer, customScalarAdapters, value.visible)
  }
}
