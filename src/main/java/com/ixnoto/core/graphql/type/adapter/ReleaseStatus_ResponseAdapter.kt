/*
 * Handles JSON conversion for ReleaseStatus as a bare string, with fromJson going through
 * safeValueOf and toJson writing rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ReleaseStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReleaseStatus_ResponseAdapter : Adapter<ReleaseStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReleaseStatus {
    val rawValue = reader.nextString()!!
    return ReleaseStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ReleaseStatus,
  ) {
    // This writes only a string value, so the caller must already have written the field name.
    writer.value(value.rawValue)
  }
}
