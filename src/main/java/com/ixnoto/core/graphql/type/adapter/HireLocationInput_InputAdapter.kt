/*
 * Writes a HireLocationInput into request JSON. Latitude and longitude are always written as
 * doubles, while city, administrativeZone1, country and displayName are each written only when
 * set. The four optional fields share the same check-then-write pattern, so adding another field
 * means repeating it. Nothing is read back, and fromJson throws.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.HireLocationInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object HireLocationInput_InputAdapter : Adapter<HireLocationInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HireLocationInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HireLocationInput,
  ) {
    // The coordinates are required, so they go out on every call, before any of the optional
    // fields.
    writer.name("latitude")
    Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
    writer.name("longitude")
    Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
    // Absent means the key is left out. Present, even with a null inside, writes the key and hands
    // the whole Optional to the present-wrapping adapter.
    if (value.city is Present) {
      writer.name("city")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.city)
    }
    if (value.administrativeZone1 is Present) {
      writer.name("administrativeZone1")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.administrativeZone1)
    }
    if (value.country is Present) {
      writer.name("country")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.country)
    }
    if (value.displayName is Present) {
      writer.name("displayName")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.displayName)
    }
  }
}
