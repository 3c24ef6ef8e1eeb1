/*
 * Converts UserType to and from the raw GraphQL enum string, using rawValue on output and
 * UserType.safeValueOf on input.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserType_ResponseAdapter : Adapter<UserType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserType {
    val rawValue = reader.nextString()!!
    return UserType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserType,
  ) {
    // This writes rawValue rather than the Kotlin constant's name, so the raw string is what goes
    // into the JSON.
    writer.value(value.rawValue)
  }
}
