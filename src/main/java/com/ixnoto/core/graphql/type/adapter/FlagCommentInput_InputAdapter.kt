package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FlagCommentInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
      writer.a0("clientMutationId")
      c_2.d(c_2.f).B(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.a0("commentLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.commentLegacyId)
    writer.a0("commentOwnerLegacyUserId")
    c_2.a.toJson(writer, customScalarAdapters, value.commentOwnerLegacyUserId)
  }
}
