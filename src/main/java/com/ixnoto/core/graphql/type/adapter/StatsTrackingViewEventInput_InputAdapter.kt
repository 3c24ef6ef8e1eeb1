/*
 * Serializes a StatsTrackingViewEventInput into the fields of a JSON object and refuses to
 * deserialize one. toJson always writes object_id and object_type. It writes source, metadata and
 * device_uuid only when each is Optional.Present. metadata is delegated to
 * StatsTrackingViewEventMetadataInput_InputAdapter through an obj wrapper, and object_type to
 * StatsTrackingViewType_ResponseAdapter, which writes its rawValue. No beginObject or endObject
 * call is made here, so the caller must already have opened the enclosing object.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsTrackingViewEventInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StatsTrackingViewEventInput_InputAdapter : Adapter<StatsTrackingViewEventInput> {
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StatsTrackingViewEventInput
  ) {
    // Each name call must be followed by exactly one value write, or keys would pair with the
    // wrong values.
    writer.name("object_id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.object_id)

    writer.name("object_type")
    StatsTrackingViewType_ResponseAdapter.toJson(writer, customScalarAdapters, value.object_type)

    // Optional fields are written only when a value is present
    if (value.source is Optional.Present) {
        writer.name("source")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.source)
    }

    if (value.metadata is Optional.Present) {
        writer.name("metadata")
        Adapters.present(Adapters.nullable(Adapters.obj(StatsTrackingViewEventMetadataInput_InputAdapter, false)))
            .toJson(writer, customScalarAdapters, value.metadata)
    }

    if (value.device_uuid is Optional.Present) {
        writer.name("device_uuid")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.device_uuid)
    }
  }

  /**
   * Always throws, so this adapter can only write.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StatsTrackingViewEventInput = throw IllegalStateException("Input type used in output position")
}
