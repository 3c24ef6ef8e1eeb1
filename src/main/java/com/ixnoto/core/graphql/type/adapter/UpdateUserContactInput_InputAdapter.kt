/*
 * Writes UpdateUserContactInput as JSON name/value pairs into an object the caller has opened, and
 * refuses decoding with an AssertionError. Keys appear in a fixed order: clientMutationId if
 * Present, then legacyId, which is always written, then unverifiedEmail if Present.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UpdateUserContactInput

public object UpdateUserContactInput_InputAdapter : Adapter<UpdateUserContactInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserContactInput = throw AssertionError("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserContactInput,
  ) {
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("legacyId")
    Adapters.IdAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    if (value.unverifiedEmail is Present) {
      writer.name("unverifiedEmail")
      // unverifiedEmail takes a nullable string, so a Present null yields the key with a null
      // value, while Absent yields no key.
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.unverifiedEmail)
    }
  }
}
