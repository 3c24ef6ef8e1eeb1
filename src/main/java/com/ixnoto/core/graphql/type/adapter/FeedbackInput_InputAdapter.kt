package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FeedbackInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Writes FeedbackInput. reason is required and goes through the AccountDeletionReason adapter;
 * note and clientMutationId are written only when they are F_2.
 */
public object FeedbackInput_InputAdapter : a_2<FeedbackInput> {
  /**
   * This always throws because input types are never deserialized.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      FeedbackInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: FeedbackInput,
  ) {
    if (value.clientMutationId is F_2) {
      writer.name("clientMutationId")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("reason")
    AccountDeletionReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reason)
    if (value.note is F_2) {
      writer.name("note")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.note)
    }
  }
}
