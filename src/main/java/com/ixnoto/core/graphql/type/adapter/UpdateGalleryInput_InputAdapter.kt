package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.UpdateGalleryInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object UpdateGalleryInput_InputAdapter : a_2<UpdateGalleryInput> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: UpdateGalleryInput
  ) {
    // Optional fields are written only when a value is present
    if (value.clientMutationId is F_2) {
        writer.name("clientMutationId")
        c_2.d(c_2.f).toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    writer.name("legacyId")
    // legacyId is always written. It is the only field here not gated on F_2.
    c_2.a.toJson(writer, customScalarAdapters, value.legacyId)

    if (value.name is F_2) {
        writer.name("name")
        c_2.d(c_2.f).toJson(writer, customScalarAdapters, value.name)
    }

    if (value.privacy is F_2) {
        writer.name("privacy")
        // Privacy is written as the GalleryPrivacy raw value through its response adapter.
        c_2.d(c_2.b(GalleryPrivacy_ResponseAdapter)).toJson(writer, customScalarAdapters, value.privacy)
    }

    if (value.publicSlug is F_2) {
        writer.name("publicSlug")
        c_2.d(c_2.f).toJson(writer, customScalarAdapters, value.publicSlug)
    }

    if (value.description is F_2) {
        writer.name("description")
        c_2.d(c_2.f).toJson(writer, customScalarAdapters, value.description)
    }

    // coverPhotoId is omitted unless it is an F_2, so an unset cover sends no key.
    if (value.coverPhotoId is F_2) {
        writer.name("coverPhotoId")
        c_2.d(c_2.f).toJson(writer, customScalarAdapters, value.coverPhotoId)
    }
  }

  /**
   * UpdateGalleryInput is write-only. Reading it always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      UpdateGalleryInput = throw IllegalStateException("Input type used in output position")
}
