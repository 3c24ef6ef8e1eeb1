/*
 * Writes the fields of an UneditorsChoiceInput into a JSON object the caller has already opened,
 * and rejects any attempt to read one back. clientMutationId is written first, and only when it is
 * Optional.Present. photoLegacyId follows every time as a plain string.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.UneditorsChoiceInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UneditorsChoiceInput_InputAdapter : Adapter<UneditorsChoiceInput> {
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UneditorsChoiceInput
  ) {
    // Optional fields are written only when a value is present
    if (value.clientMutationId is Optional.Present) {
        writer.name("clientMutationId")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    // Written whether or not clientMutationId was, so the object always has at least this one key.
    writer.name("photoLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
  }

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UneditorsChoiceInput = throw IllegalStateException("Input type used in output position")
}
