package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewEventMetadataInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object StatsTrackingViewEventMetadataInput_InputAdapter :
    a_2<StatsTrackingViewEventMetadataInput> {
  /**
   * Writes only category. If category is not an F_2, the result is an empty object.
   */
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: StatsTrackingViewEventMetadataInput
  ) {
    // Optional fields are written only when a value is present
    if (value.category is F_2) {
        writer.name("category")
        c_2.d(c_2.b(PhotoCategory_ResponseAdapter)).toJson(writer, customScalarAdapters, value.category)
    }
  }

  /**
   * This adapter is write-only. Calling fromJson always throws IllegalStateException.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StatsTrackingViewEventMetadataInput = throw
      IllegalStateException("Input type used in output position")
}
