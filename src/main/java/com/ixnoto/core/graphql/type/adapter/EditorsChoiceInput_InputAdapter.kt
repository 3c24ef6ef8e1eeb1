package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.EditorsChoiceInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Writes EditorsChoiceInput. photoLegacyId is always present; clientMutationId is sent only when
 * it is an F_2.
 */
public object EditorsChoiceInput_InputAdapter : a_2<EditorsChoiceInput> {
  /**
   * Reading an input type is unsupported and always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      EditorsChoiceInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: EditorsChoiceInput,
  ) {
    if (value.clientMutationId is F_2) {
      writer.name("clientMutationId")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("photoLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.photoLegacyId)
  }
}
