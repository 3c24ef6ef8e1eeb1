package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.UneditorsChoiceInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

public object UneditorsChoiceInput_InputAdapter : a_2<UneditorsChoiceInput> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: UneditorsChoiceInput
  ) {
    // Optional fields are written only when a value is present
    if (value.clientMutationId is F_2<*>) {
        writer.a0("clientMutationId")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.clientMutationId)
    }

    writer.a0("photoLegacyId")
    // photoLegacyId is required and is written even when clientMutationId was skipped.
    c_2.a.toJson(writer, customScalarAdapters, value.photoLegacyId)
  }

  /**
   * This input adapter cannot read. fromJson always throws IllegalStateException.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      UneditorsChoiceInput = throw IllegalStateException("Input type used in output position")
}
