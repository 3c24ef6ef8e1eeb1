package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewEventInput
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

public object StatsTrackingViewEventInput_InputAdapter : a_2<StatsTrackingViewEventInput> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: StatsTrackingViewEventInput
  ) {
    // object_id and object_type are always written, before any optional field.
    writer.a0("object_id")
    c_2.a.toJson(writer, customScalarAdapters, value.object_id)

    writer.a0("object_type")
    StatsTrackingViewType_ResponseAdapter.toJson(writer, customScalarAdapters, value.object_type)

    // Optional fields are written only when a value is present
    if (value.source is F_2<*>) {
        writer.a0("source")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.source)
    }

    if (value.metadata is F_2<*>) {
        writer.a0("metadata")
        // The metadata object is nested through its own adapter, so its rules for optional fields
        // apply inside it.
        c_2.d(c_2.b(c_2.c(StatsTrackingViewEventMetadataInput_InputAdapter, false)))
            .B(writer, customScalarAdapters, value.metadata)
    }

    if (value.device_uuid is F_2<*>) {
        writer.a0("device_uuid")
        c_2.d(c_2.f).B(writer, customScalarAdapters, value.device_uuid)
    }
  }

  /**
   * This adapter only serializes. Reading this input type from a response always throws, so never
   * register it where a response is parsed.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StatsTrackingViewEventInput = throw IllegalStateException("Input type used in output position")
}
