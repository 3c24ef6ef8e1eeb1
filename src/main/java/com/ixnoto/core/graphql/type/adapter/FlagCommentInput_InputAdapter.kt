/*
 * Encodes a FlagCommentInput as GraphQL input fields and has no decoding path. Output order is
 * clientMutationId when it is present, then commentLegacyId and commentOwnerLegacyUserId, both
 * through Adapters.StringAdapter.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FlagCommentInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes FlagCommentInput. Both comment ids are required; clientMutationId is omitted unless it is
 * an Optional.Present.
 */
public object FlagCommentInput_InputAdapter : Adapter<FlagCommentInput> {
  /**
   * Throws IllegalStateException on every call, so the adapter is write-only.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FlagCommentInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FlagCommentInput,
  ) {
    // Example: with clientMutationId Absent, exactly two keys are written, commentLegacyId and
    // commentOwnerLegacyUserId, into the object the caller already opened.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("commentLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.commentLegacyId)
    writer.name("commentOwnerLegacyUserId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.commentOwnerLegacyUserId)
  }
}
