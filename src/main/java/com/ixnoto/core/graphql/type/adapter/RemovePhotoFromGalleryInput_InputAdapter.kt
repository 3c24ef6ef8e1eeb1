/*
 * Serializes RemovePhotoFromGalleryInput into GraphQL variables JSON, and fromJson throws because
 * the adapter is write-only. toJson emits each field as a name followed by a value, without
 * opening or closing an object, so the caller must supply the surrounding braces.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.RemovePhotoFromGalleryInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RemovePhotoFromGalleryInput_InputAdapter : Adapter<RemovePhotoFromGalleryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemovePhotoFromGalleryInput
      = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RemovePhotoFromGalleryInput,
  ) {
    // clientMutationId is written only when it is Present, so an absent value is left out of the
    // JSON entirely rather than sent as null.
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    // Both legacy IDs are required and are always written through the ID adapter.
    writer.name("galleryLegacyId")
    Adapters.idAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)
    writer.name("photoLegacyId")
    Adapters.idAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
  }
}
