/*
 * Serializes a FlagGalleryInput into the fields of a GraphQL input object, and reading one back
 * always throws. The two gallery ids and reason are written unconditionally in that order, and
 * reasonDetails follows last when present.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FlagGalleryInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes FlagGalleryInput. reason goes through Adapters.IntAdapter, not Adapters.StringAdapter like the ids. reasonDetails is
 * emitted only when it is an Optional.Present.
 */
public object FlagGalleryInput_InputAdapter : Adapter<FlagGalleryInput> {
  /**
   * Always throws IllegalStateException, so FlagGalleryInput is never decoded here.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FlagGalleryInput = throw IllegalStateException("Input type used in output position")

  /**
   * Writes name/value pairs only, so the caller must have begun a JSON object on writer before
   * this call.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FlagGalleryInput,
  ) {
    writer.name("galleryLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)
    writer.name("galleryOwnerLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.galleryOwnerLegacyId)
    writer.name("reason")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.reason)
    // Example: with reasonDetails Absent, the output has exactly three keys, galleryLegacyId,
    // galleryOwnerLegacyId and reason; with it Present, reasonDetails is the fourth and final key.
    if (value.reasonDetails is Optional.Present) {
      writer.name("reasonDetails")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.reasonDetails)
    }
  }
}
