/*
 * Serializes UpdateModelReleasesInput, whose only field is an optional list of release updates. If
 * that field is Absent, toJson writes nothing into the object the caller opened. fromJson always
 * throws because the type is input only.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UpdateModelReleasesInput

public object UpdateModelReleasesInput_InputAdapter : Adapter<UpdateModelReleasesInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateModelReleasesInput = throw AssertionError("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateModelReleasesInput,
  ) {
    if (value.modelReleases is Present) {
      writer.name("modelReleases")
      // Both the list and each element may be null. Every non-null element is written through
      // UpdateLicensingReleaseInput_InputAdapter, so each one carries its own legacyId.
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UpdateLicensingReleaseInput_InputAdapter,
          false))))).toJson(writer, customScalarAdapters, value.modelReleases)
    }
  }
}
