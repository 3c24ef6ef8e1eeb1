/*
 * Serializes an UpdateLicensingPhotoInput into request JSON as a series of name/value pairs. Only
 * toJson does any work; fromJson throws because this input type is never read back from a
 * response. The caller must already have opened the enclosing JSON object, since toJson calls
 * writer.name without any beginObject. legacyId is always written, and every other field is
 * written only when it is Optional.Present, so an Absent field leaves no key at all.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UpdateLicensingPhotoInput

public object UpdateLicensingPhotoInput_InputAdapter : Adapter<UpdateLicensingPhotoInput>
    {
  /**
   * Reaching this means the type was wired into decoding response data, and the AssertionError
   * stops that instead of returning a half-built object.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateLicensingPhotoInput = throw AssertionError("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateLicensingPhotoInput,
  ) {
    writer.name("legacyId")
    // legacyId is a plain value rather than an Optional, so it needs no present wrapper and its
    // key appears in every payload.
    Adapters.IdAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    if (value.modelReleaseLegacyIds is Present) {
      writer.name("modelReleaseLegacyIds")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.IdAdapter))).toJson(writer,
          customScalarAdapters, value.modelReleaseLegacyIds)
    }
    if (value.propertyReleaseLegacyIds is Present) {
      writer.name("propertyReleaseLegacyIds")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.IdAdapter))).toJson(writer,
          customScalarAdapters, value.propertyReleaseLegacyIds)
    }
    if (value.reUploadInput is Present) {
      writer.name("reUploadInput")
      // The nested reUploadInput is handed to LicensingReUploadMetadataInput_InputAdapter, so the
      // keys inside it follow that adapter's own rules.
      Adapters.present(Adapters.nullable(Adapters.obj(LicensingReUploadMetadataInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, value.reUploadInput)
    }
    if (value.submitToCms is Present) {
      writer.name("submitToCms")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.submitToCms)
    }
    if (value.recognizablePeople is Present) {
      writer.name("recognizablePeople")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.recognizablePeople)
    }
    if (value.recognizableProperties is Present) {
      writer.name("recognizableProperties")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.recognizableProperties)
    }
    if (value.autoLicensing is Present) {
      writer.name("autoLicensing")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.autoLicensing)
    }
  }
}
