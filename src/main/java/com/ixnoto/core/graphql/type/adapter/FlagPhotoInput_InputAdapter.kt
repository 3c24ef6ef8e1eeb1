package com.ixnoto.core.graphql.type.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Present
import com.ixnoto.core.graphql.type.FlagPhotoInput
import json.JsonReader
import json.JsonWriter

/**
 * Serializes FlagPhotoInput field by field. The type is only ever sent to the server, so reading
 * it back is rejected outright.
 */
internal object FlagPhotoInput_InputAdapter : Adapter<FlagPhotoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagPhotoInput {
    throw IllegalStateException("Input type used in output position")
  }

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
    // An absent reasonDetails is left out of the object entirely, which differs from writing it as
    // null.
    if (value.reasonDetails is Present) {
      writer.name("reasonDetails")
      // present() unwraps the Present holder, so a Present(null) still writes an explicit JSON
      // null.
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.reasonDetails)
    }
  }
}
