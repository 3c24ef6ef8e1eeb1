package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewEventMetadataInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StatsTrackingViewEventMetadataInput_InputAdapter :
    Adapter<StatsTrackingViewEventMetadataInput> {
  /**
   * Writes only category. If category is not an Optional.Present, the result is an empty object.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StatsTrackingViewEventMetadataInput
  ) {
    // Optional fields are written only when a value is present
    if (value.category is Optional.Present) {
        writer.name("category")
        Adapters.present(Adapters.nullable(PhotoCategory_ResponseAdapter)).toJson(writer, customScalarAdapters, value.category)
    }
  }

  /**
   * This adapter is write-only. Calling fromJson always throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StatsTrackingViewEventMetadataInput = throw
      IllegalStateException("Input type used in output position")
}
