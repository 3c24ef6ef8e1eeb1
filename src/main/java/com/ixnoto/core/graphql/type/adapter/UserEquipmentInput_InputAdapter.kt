/*
 * Serializes a UserEquipmentInput into the fields of a GraphQL request object and refuses to read
 * one back. toJson writes only name/value pairs, never beginObject or endObject, so the caller
 * must open the enclosing object before the call and close it after.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.UserEquipmentInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserEquipmentInput_InputAdapter : Adapter<UserEquipmentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserEquipmentInput {
    // Input objects only flow out to the server, so parsing one from response JSON always fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserEquipmentInput,
  ) {
    // Each list is written only when it is Present. An absent field writes neither name nor value,
    // so its key is left out entirely.
    if (value.camera is Present) {
      writer.name("camera")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.camera)
    }
    if (value.lens is Present) {
      writer.name("lens")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.lens)
    }
    if (value.misc is Present) {
      writer.name("misc")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.misc)
    }
  }
}
