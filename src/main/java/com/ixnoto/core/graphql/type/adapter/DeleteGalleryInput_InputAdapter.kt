package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.DeleteGalleryInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Writes DeleteGalleryInput. Only legacyId is always written; clientMutationId appears only when
 * its holder is an F_2.
 */
public object DeleteGalleryInput_InputAdapter : a_2<DeleteGalleryInput> {
  /**
   * Input types never appear in responses, so this always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2): DeleteGalleryInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: DeleteGalleryInput,
  ) {
    if (value.clientMutationId is F_2) {
      writer.a0("clientMutationId")
      c_2.d(c_2.f).B(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.a0("legacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
