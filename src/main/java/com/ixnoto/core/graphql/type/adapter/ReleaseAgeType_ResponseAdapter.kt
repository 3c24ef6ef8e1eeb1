/*
 * Converts ReleaseAgeType between its enum form and a JSON string, following the same read-string
 * and write-rawValue pattern as the other enum adapters in this package.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReleaseAgeType_ResponseAdapter : Adapter<ReleaseAgeType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReleaseAgeType {
    // nextString consumes exactly one value token, which leaves the reader positioned at the next
    // field.
    val rawValue = reader.nextString()!!
    return ReleaseAgeType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ReleaseAgeType,
  ) {
    writer.value(value.rawValue)
  }
}
