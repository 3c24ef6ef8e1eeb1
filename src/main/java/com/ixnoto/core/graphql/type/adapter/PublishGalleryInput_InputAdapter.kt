/*
 * Serializes PublishGalleryInput for a mutation. galleryLegacyId is always written, while
 * clientMutationId is written only when it holds Optional.Present.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PublishGalleryInput

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PublishGalleryInput_InputAdapter : Adapter<PublishGalleryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PublishGalleryInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublishGalleryInput
  ) {
    // An Absent clientMutationId leaves the key out of the JSON entirely, while Present(null)
    // writes an explicit null, so omission and an explicit null stay distinct.
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    // This field is required and is written unconditionally through the non-null StringAdapter.
    writer.name("galleryLegacyId")
    StringAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)
  }
}
