/*
 * Lets the GraphQL client read and write ReleaseGenderType fields as JSON strings, passing name
 * lookup to safeValueOf and emitting rawValue on output.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReleaseGenderType_ResponseAdapter : Adapter<ReleaseGenderType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReleaseGenderType {
    // If nextString returns null, the !! throws before safeValueOf runs, so the lookup never
    // receives null.
    val rawValue = reader.nextString()!!
    return ReleaseGenderType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ReleaseGenderType,
  ) {
    writer.value(value.rawValue)
  }
}
