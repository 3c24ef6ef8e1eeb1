package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FlagGalleryInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Writes FlagGalleryInput. reason goes through c_2.b, not c_2.a like the ids. reasonDetails is
 * emitted only when it is an F_2.
 */
public object FlagGalleryInput_InputAdapter : a_2<FlagGalleryInput> {
  /**
   * Deserialization is unsupported for input types and always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      FlagGalleryInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: FlagGalleryInput,
  ) {
    writer.name("galleryLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.galleryLegacyId)
    writer.name("galleryOwnerLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.galleryOwnerLegacyId)
    writer.name("reason")
    c_2.b.toJson(writer, customScalarAdapters, value.reason)
    if (value.reasonDetails is F_2) {
      writer.name("reasonDetails")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.reasonDetails)
    }
  }
}
