package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FlagCommentInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Writes FlagCommentInput. Both comment ids are required; clientMutationId is omitted unless it is
 * an F_2.
 */
public object FlagCommentInput_InputAdapter : a_2<FlagCommentInput> {
  /**
   * Reading an input type always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      FlagCommentInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: FlagCommentInput,
  ) {
    if (value.clientMutationId is F_2) {
      writer.name("clientMutationId")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("commentLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.commentLegacyId)
    writer.name("commentOwnerLegacyUserId")
    c_2.a.toJson(writer, customScalarAdapters, value.commentOwnerLegacyUserId)
  }
}
