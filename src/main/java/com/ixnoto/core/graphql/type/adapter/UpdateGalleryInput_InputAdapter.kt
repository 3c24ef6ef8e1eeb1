package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.UpdateGalleryInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

public object UpdateGalleryInput_InputAdapter : a_2<UpdateGalleryInput> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: UpdateGalleryInput
  ) {
    // Optional fields are written only when a value is present
    if (value.clientMutationId is F_2<*>) {
        writer.a0("clientMutationId")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.clientMutationId)
    }

    writer.a0("legacyId")
    // legacyId is always written. It is the only field here not gated on F_2.
    c_2.a.toJson(writer, customScalarAdapters, value.legacyId)

    if (value.name is F_2<*>) {
        writer.a0("name")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.name)
    }

    if (value.privacy is F_2<*>) {
        writer.a0("privacy")
        // Privacy is written as the GalleryPrivacy raw value through its response adapter.
        c_2.d(c_2.b(GalleryPrivacy_ResponseAdapter)).B(writer, customScalarAdapters, value.privacy)
    }

    if (value.publicSlug is F_2<*>) {
        writer.a0("publicSlug")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.publicSlug)
    }

    if (value.description is F_2<*>) {
        writer.a0("description")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.description)
    }

    // coverPhotoId is omitted unless it is an F_2, so an unset cover sends no key.
    if (value.coverPhotoId is F_2<*>) {
        writer.a0("coverPhotoId")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.coverPhotoId)
    }
  }

  /**
   * UpdateGalleryInput is write-only. Reading it always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      UpdateGalleryInput = throw IllegalStateException("Input type used in output position")
}
