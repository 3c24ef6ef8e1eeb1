package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FlagGalleryInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
    writer.a0("galleryLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.galleryLegacyId)
    writer.a0("galleryOwnerLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.galleryOwnerLegacyId)
    writer.a0("reason")
    c_2.b.toJson(writer, customScalarAdapters, value.reason)
    if (value.reasonDetails is F_2) {
      writer.a0("reasonDetails")
      c_2.d(c_2.f).B(writer, customScalarAdapters,
          value.reasonDetails)
    }
  }
}
