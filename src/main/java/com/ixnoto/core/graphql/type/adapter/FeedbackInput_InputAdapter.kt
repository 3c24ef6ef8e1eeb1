/*
 * Serializes a FeedbackInput into GraphQL input fields and throws if asked to deserialize.
 * clientMutationId comes first, reason in the middle and note last.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FeedbackInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes FeedbackInput. reason is required and goes through the AccountDeletionReason adapter;
 * note and clientMutationId are written only when they are Optional.Present.
 */
public object FeedbackInput_InputAdapter : Adapter<FeedbackInput> {
  /**
   * Always throws IllegalStateException, so a FeedbackInput cannot be read through this adapter.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FeedbackInput = throw IllegalStateException("Input type used in output position")

  /**
   * Adds keys only; the caller must have opened the JSON object on writer and must close it
   * afterwards.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedbackInput,
  ) {
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("reason")
    AccountDeletionReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reason)
    // Example: with clientMutationId Absent and note Present, the keys are reason then note; with
    // both Absent, only reason remains.
    if (value.note is Optional.Present) {
      writer.name("note")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.note)
    }
  }
}
