/*
 * Turns ReleaseType into and out of a JSON string: incoming text is looked up with safeValueOf,
 * and outgoing values are written as rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ReleaseType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReleaseType_ResponseAdapter : Adapter<ReleaseType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReleaseType {
    val rawValue = reader.nextString()!!
    // Whatever safeValueOf returns for the text is passed straight to the caller unchanged.
    return ReleaseType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ReleaseType,
  ) {
    writer.value(value.rawValue)
  }
}
