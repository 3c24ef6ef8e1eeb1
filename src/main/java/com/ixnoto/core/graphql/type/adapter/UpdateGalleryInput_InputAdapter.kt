/*
 * Turns an UpdateGalleryInput into the key/value pairs of a JSON object, while reading one back
 * always throws. Keys are written in a fixed order: clientMutationId, legacyId, name, privacy,
 * publicSlug, description, coverPhotoId. Apart from legacyId, each key appears only when its
 * Optional is Present. For example, an input that sets only name sends just legacyId and name.
 * privacy is encoded through GalleryPrivacy_ResponseAdapter wrapped in Adapters.nullable.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.UpdateGalleryInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UpdateGalleryInput_InputAdapter : Adapter<UpdateGalleryInput> {
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateGalleryInput
  ) {
    // Optional fields are written only when a value is present
    if (value.clientMutationId is Optional.Present) {
        writer.name("clientMutationId")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    writer.name("legacyId")
    // legacyId is always written. It is the only field here not gated on Optional.Present.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)

    if (value.name is Optional.Present) {
        writer.name("name")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.name)
    }

    if (value.privacy is Optional.Present) {
        writer.name("privacy")
        // Unlike the string fields, the form of this value is decided by
        // GalleryPrivacy_ResponseAdapter.
        Adapters.present(Adapters.nullable(GalleryPrivacy_ResponseAdapter)).toJson(writer, customScalarAdapters, value.privacy)
    }

    if (value.publicSlug is Optional.Present) {
        writer.name("publicSlug")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.publicSlug)
    }

    if (value.description is Optional.Present) {
        writer.name("description")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.description)
    }

    // coverPhotoId is omitted unless it is an Optional.Present, so an unset cover sends no key.
    if (value.coverPhotoId is Optional.Present) {
        writer.name("coverPhotoId")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.coverPhotoId)
    }
  }

  /**
   * Always throws IllegalStateException, so this adapter serves only outgoing input.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateGalleryInput = throw IllegalStateException("Input type used in output position")
}
