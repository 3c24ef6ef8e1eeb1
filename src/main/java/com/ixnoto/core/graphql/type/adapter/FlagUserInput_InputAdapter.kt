/*
 * Writes a FlagUserInput as request JSON: the user id as a string, the reason through the
 * any-value adapter, then reasonDetails only when it was set. Parsing one from a response throws.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.FlagUserInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object FlagUserInput_InputAdapter : Adapter<FlagUserInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagUserInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FlagUserInput,
  ) {
    writer.name("userLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userLegacyId)
    writer.name("reason")
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.reason)
    // When reasonDetails is absent, both the key and the value are skipped, so the server sees no
    // field at all rather than a null.
    if (value.reasonDetails is Present) {
      writer.name("reasonDetails")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.reasonDetails)
    }
  }
}
