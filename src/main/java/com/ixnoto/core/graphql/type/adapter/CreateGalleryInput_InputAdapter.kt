/*
 * Writes a CreateGalleryInput as the fields of a JSON object and throws if asked to read one.
 * Required fields are written on every call and Optional ones only when Present. No object is
 * opened or closed here, so the caller must have begun one.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CreateGalleryInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CreateGalleryInput_InputAdapter : Adapter<CreateGalleryInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateGalleryInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateGalleryInput,
  ) {
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")

Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId)

    }
    writer.name("name")

Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("privacy")

// privacy has no Optional wrapper and is passed straight to GalleryPrivacy_ResponseAdapter.
GalleryPrivacy_ResponseAdapter.toJson(writer, customScalarAdapters, value.privacy)

    // Example: with name and privacy set and both publicSlug and description absent, the output
    // holds only the name and privacy keys, plus clientMutationId if that is Present.
    if (value.publicSlug is Present) {
      writer.name("publicSlug")

Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.publicSlug)

    }
    if (value.description is Present) {
      writer.name("description")

Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.description)

    }
  }
}
