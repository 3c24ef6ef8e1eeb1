/*
 * Serializes a DeleteGalleryInput into the fields of a GraphQL input object and rejects
 * deserialization. toJson adds clientMutationId first when it is present, then legacyId, to an
 * object the caller has already opened.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.DeleteGalleryInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes DeleteGalleryInput. Only legacyId is always written; clientMutationId appears only when
 * its holder is an Optional.Present.
 */
public object DeleteGalleryInput_InputAdapter : Adapter<DeleteGalleryInput> {
  /**
   * Always throws IllegalStateException, so DeleteGalleryInput can only be written through this
   * adapter.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteGalleryInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteGalleryInput,
  ) {
    // Example: with clientMutationId Absent, only the legacyId key is written; with it Present,
    // clientMutationId comes ahead of legacyId.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
  }
}
