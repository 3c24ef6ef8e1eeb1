/*
 * Writes an AddPhotosToGalleryInput as the fields of a JSON object and cannot read one back.
 * toJson emits names and values but never opens or closes the object, so the caller must already
 * have begun it.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AddPhotosToGalleryInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AddPhotosToGalleryInput_InputAdapter : Adapter<AddPhotosToGalleryInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddPhotosToGalleryInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddPhotosToGalleryInput,
  ) {
    // Only a Present value gets a key, so an absent clientMutationId leaves nothing in the output.
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")

Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId)

    }
    // galleryLegacyId and photoLegacyIds are written on every call.
    writer.name("galleryLegacyId")

Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)

    writer.name("photoLegacyIds")

Adapters.list(Adapters.StringAdapter).toJson(writer,
        customScalarAdapters, value.photoLegacyIds)

  }
}
