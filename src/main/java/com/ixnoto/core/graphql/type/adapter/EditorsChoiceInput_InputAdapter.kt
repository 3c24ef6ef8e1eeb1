/*
 * Writes an EditorsChoiceInput as GraphQL input fields and has no way to read one back. toJson
 * puts clientMutationId first when it is present and photoLegacyId last, inside an object the
 * caller has already begun.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EditorsChoiceInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes EditorsChoiceInput. photoLegacyId is always present; clientMutationId is sent only when
 * it is an Optional.Present.
 */
public object EditorsChoiceInput_InputAdapter : Adapter<EditorsChoiceInput> {
  /**
   * Throws IllegalStateException on every call, so this input type is never decoded here.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EditorsChoiceInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EditorsChoiceInput,
  ) {
    // Example: with clientMutationId Absent, the output holds only photoLegacyId; with it Present,
    // both keys appear, clientMutationId first.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("photoLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
  }
}
