package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.UneditorsChoiceInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object UneditorsChoiceInput_InputAdapter : a_2<UneditorsChoiceInput> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: UneditorsChoiceInput
  ) {
    // Optional fields are written only when a value is present
    if (value.clientMutationId is F_2) {
        writer.name("clientMutationId")
        c_2.d(c_2.f).toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    writer.name("photoLegacyId")
    // photoLegacyId is required and is written even when clientMutationId was skipped.
    c_2.a.toJson(writer, customScalarAdapters, value.photoLegacyId)
  }

  /**
   * This input adapter cannot read. fromJson always throws IllegalStateException.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      UneditorsChoiceInput = throw IllegalStateException("Input type used in output position")
}
