/*
 * Writes a FlagPhotoInput into request JSON as name/value pairs: two string ids, a reason sent
 * through the any-value adapter, and an optional detail text. Reading one back is refused.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.FlagPhotoInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object FlagPhotoInput_InputAdapter : Adapter<FlagPhotoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagPhotoInput {
    // Input objects are only sent, never parsed from a response, so this throws instead of
    // returning a value.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Emits only keys and values with no braces, so the caller must already have an object open on
   * the writer.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FlagPhotoInput,
  ) {
    writer.name("photoLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
    writer.name("photoOwnerLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.photoOwnerLegacyId)
    writer.name("reason")
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.reason)
    // An absent reasonDetails leaves the key out entirely, while a Present one gets its key
    // written even if it holds null.
    if (value.reasonDetails is Present) {
      writer.name("reasonDetails")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.reasonDetails)
    }
  }
}
