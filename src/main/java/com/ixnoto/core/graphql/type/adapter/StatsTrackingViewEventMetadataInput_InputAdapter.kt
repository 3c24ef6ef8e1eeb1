package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewEventMetadataInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
    if (value.category is F_2<*>) {
        writer.a0("category")
        c_2.d(c_2.b(PhotoCategory_ResponseAdapter)).B(writer, customScalarAdapters, value.category)
    }
  }

  /**
   * This adapter is write-only. Calling fromJson always throws IllegalStateException.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StatsTrackingViewEventMetadataInput = throw
      IllegalStateException("Input type used in output position")
}
