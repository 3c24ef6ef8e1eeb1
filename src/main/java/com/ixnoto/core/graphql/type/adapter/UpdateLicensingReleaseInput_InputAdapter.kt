/*
 * Writes an UpdateLicensingReleaseInput as JSON name/value pairs inside an object the caller has
 * already opened, and refuses decoding with an AssertionError. legacyId is always emitted. gender,
 * age and ethnicity appear only when Present, and each is written by its enum's adapter wrapped in
 * nullable.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UpdateLicensingReleaseInput

public object UpdateLicensingReleaseInput_InputAdapter : Adapter<UpdateLicensingReleaseInput>
    {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateLicensingReleaseInput = throw AssertionError("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateLicensingReleaseInput,
  ) {
    writer.name("legacyId")
    Adapters.IdAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    if (value.gender is Present) {
      writer.name("gender")
      // A Present wrapper holding null still gets its key, unlike Absent, where no gender key is
      // written at all. The same holds for age and ethnicity.
      Adapters.present(Adapters.nullable(ReleaseGenderType_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.gender)
    }
    if (value.age is Present) {
      writer.name("age")
      Adapters.present(Adapters.nullable(ReleaseAgeType_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.age)
    }
    if (value.ethnicity is Present) {
      writer.name("ethnicity")
      Adapters.present(Adapters.nullable(ReleaseEthnicityType_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.ethnicity)
    }
  }
}
